/*
 * Starts the app through ServerTest's start and checks that the first screen is the password login
 * screen. It then walks the screen's view tree, prints each shown text or hint, and saves a
 * picture as target/start.png.
 */
package com.renrenex.supplierflowers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (README): the launcher opens the first screen, whose texts are printed and
 * whose picture is saved as target/start.png.
 */
public class StartAppTest extends ServerTest {

    @Test
    public void startShowsLoginScreen() throws IOException {
        // start fails with "nothing opened" unless the launcher has gone on to another screen.
        Activity first = start();
        assertEquals(LoginPasswordActivity.class, first.getClass());

        List<String> texts = new ArrayList<>();
        View root = first.getWindow().getDecorView();
        collectTexts(root, texts);
        System.out.println("First screen " + first.getClass().getSimpleName() + ": " + texts);

        screenshot(first, "start");
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with its whole
     * subtree, an empty text falls back to the hint, and a view with neither adds nothing.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) texts.add(shown.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
