/*
 * Shows a three-step stepper indicator at the current position, logs that position, and then
 * advances the counter, wrapping it back to zero once it reaches the step count.
 */
package com.renrenex.supplierflowers.supplier.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.view.MyStepperIndicator;

public class TestActivity extends AppCompatActivity {

      int position=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        MyStepperIndicator mySI = (MyStepperIndicator)findViewById(R.id.mySI);
        mySI.setStepCount(3);
        mySI.setCurrentStep(position);
        Log.d("--->position","现在的position= "+position);

        // With stepCount 3, position 0 becomes 1. The counter resets to 0 only when it is already
        // 3 or more.
        if(position<mySI.getStepCount()){
            position++;
        }else{
            position=0;
        }
    }
}
