/*
 * Binds each planting record to a row whose fields — planting years, planting area, remaining
 * years and address — write edits straight back into the row's bean through per-row TextWatchers.
 * A row view is inflated once with its four watchers attached. On each bind, getView points every
 * watcher at the current position before filling the fields, so both its own setText calls and
 * later typing update the bean of the row on screen. Tapping the type or flowering-time area
 * starts another activity with the row's index, and every row except the first offers a delete
 * button that reports to DelectCallBackListener.
 */
package com.renrenex.supplierflowers.farmer.adapter.mine.info;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.SavePlantInfoBean;
import com.renrenex.supplierflowers.farmer.activity.mine.FlowerTimeActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.PlantTypeActivity;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.CashierInputFilter2;

import java.util.List;

public class PlantInfoAdapter extends BaseAdapter {
    private Context context;
    private List<SavePlantInfoBean.DataBean> list;
    private boolean isFirst = true;
    private int mCount=0;
    /**
     * Must be set before any delete button is tapped; the click handler calls it without a null
     * check.
     */
    private DelectCallBackListener mDelectCallBackListene;
    private double mYear = -1;
    private double mArea = -1;
    private double mRemain = -1;


    public PlantInfoAdapter(Context context, List<SavePlantInfoBean.DataBean> list) {
        this.context = context;
        this.list = list;
        
    }

    public DelectCallBackListener getmDelectCallBackListene() {
        return mDelectCallBackListene;
    }

    public void setmDelectCallBackListene(DelectCallBackListener mDelectCallBackListene) {
        this.mDelectCallBackListene = mDelectCallBackListene;
    }

    /**
     * 更多数据
     *
     * @param moreDatas
     */
    public void addMoreDataToAdapter(List<SavePlantInfoBean.DataBean> moreDatas) {
        this.notifyDataSetChanged();
    }

    /**
     * 设置list
     *
     * @param context
     * @param list
     */
    public void setList(Context context, List<SavePlantInfoBean.DataBean> list) {
        this.context = context;
        // Does not notify the view; the caller must call notifyDataSetChanged for the new list to
        // appear.
        this.list = list;
    }

    public List<SavePlantInfoBean.DataBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View conertView, ViewGroup parent) {
        // Local here: on reuse the holder is recovered from the view's tag.
        final ViewHolder viewHolder;
        final SavePlantInfoBean.DataBean listBean=list.get(position);

        if (conertView == null) {
            conertView = LayoutInflater.from(context).inflate(R.layout.plant_item_one, null);
            viewHolder =new ViewHolder();
            viewHolder.name= (TextView) conertView.findViewById(R.id.plant_tv_type);
            viewHolder.position = (TextView)conertView.findViewById(R.id.plant_item_tv);
            viewHolder.delect= (TextView) conertView.findViewById(R.id.plant_btn_delect);
            viewHolder.plantYear= (EditText) conertView.findViewById(R.id.plant_et_year);
            viewHolder.plantingArea= (EditText) conertView.findViewById(R.id.plant_et_arer);
            viewHolder.remainingYears= (EditText) conertView.findViewById(R.id.plant_et_remain_year);
            viewHolder.plantingAddress= (EditText) conertView.findViewById(R.id.plant_et_address);
            viewHolder.type= (RelativeLayout) conertView.findViewById(R.id.rl_plant_type);
            viewHolder.time= (RelativeLayout) conertView.findViewById(R.id.rl_plant_time);


            // One filter array is shared by the three numeric fields; the address field is left
            // unfiltered.
            InputFilter[] filters = { new CashierInputFilter2() };
            viewHolder.plantYear.setFilters(filters);
            viewHolder.plantingArea.setFilters(filters);
            viewHolder.remainingYears.setFilters(filters);

            // Watchers are created once per inflated view and stay attached to its EditTexts; only
            // their position changes when the view is reused.
            viewHolder.watcherYear = new PlantYear(position);
            viewHolder.watcherArea = new PlantingArea(position);
            viewHolder.watcherReYear = new RemainingYears(position);
            viewHolder.watcherAddress=new PlantingAddress(position);
            viewHolder.plantYear.addTextChangedListener(viewHolder.watcherYear);
            viewHolder.plantingArea.addTextChangedListener(viewHolder.watcherArea);
            viewHolder.remainingYears.addTextChangedListener(viewHolder.watcherReYear);
            viewHolder.plantingAddress.addTextChangedListener(viewHolder.watcherAddress);


            conertView.setTag(viewHolder);

            // Each EditText is also tagged with the bean of the row it currently shows, and the
            // tag is replaced on every bind.
            viewHolder.plantYear.setTag(listBean);
            viewHolder.plantingArea.setTag(listBean);
            viewHolder.remainingYears.setTag(listBean);
            viewHolder.plantingAddress.setTag(listBean);
        } else {
            viewHolder = (ViewHolder) conertView.getTag();
            viewHolder.plantYear.setTag(listBean);
            viewHolder.plantingArea.setTag(listBean);
            viewHolder.remainingYears.setTag(listBean);
            viewHolder.plantingAddress.setTag(listBean);

        }
        // Must run before the setText calls below: setText fires afterTextChanged, which writes
        // into list.get(position), so a stale index would copy this row's values into the row the
        // view showed before.
        viewHolder.watcherYear.setPosition(position);
        viewHolder.watcherArea.setPosition(position);
        viewHolder.watcherReYear.setPosition(position);
        viewHolder.watcherAddress.setPosition(position,viewHolder.plantingAddress);
        // Shows "category-spu" when both names are present, e.g. "Rose" and "Red" give "Rose-Red";
        // the category alone when the spu name is empty; and nothing when the category is empty,
        // even if an spu name exists.
        if(!TextUtils.isEmpty(list.get(position).getCategoryName())){
            if(!TextUtils.isEmpty(list.get(position).getSpuName())){
                viewHolder.name.setText(list.get(position).getCategoryName()+"-"+list.get(position).getSpuName());
                AntLog.e("CategoryName",list.get(position).getCategoryName()+"-"+list.get(position).getSpuName());

            }else {
                viewHolder.name.setText(list.get(position).getCategoryName());
            }

        }else {
            viewHolder.name.setText("");
        }



        // Labels count from 1, so position 0 is labelled as record 1.
        viewHolder.position.setText("第"+(position+1)+"条种植信息");

        // The first record cannot be deleted, so its button is hidden and no click listener is
        // attached.
        if (position==0){
            viewHolder.delect.setVisibility(View.GONE);
        }else {
            viewHolder.delect.setVisibility(View.VISIBLE);
            viewHolder.delect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelectCallBackListene.showDialog(list.get(position).getId(),position);

                }
            });
        }

        // Values of 0 or less are shown as an empty field; because the numeric watchers ignore
        // empty text, showing "" leaves the bean's stored value as it was.
        if (!TextUtils.isEmpty(""+list.get(position).getPlantingYears())){

            if (list.get(position).getPlantingYears()<=0){

                    viewHolder.plantYear.setText("");

            }else {
                viewHolder.plantYear.setText(""+list.get(position).getPlantingYears());
                mYear=list.get(position).getPlantingYears();
            }

        }else {
            viewHolder.plantYear.setText("");
        }

        // Same display rule as planting years: 0 or below shows empty, a positive area shows its
        // value.
        if (!TextUtils.isEmpty(""+list.get(position).getPlantingArea())){
            if (list.get(position).getPlantingArea()<=0){
                viewHolder.plantingArea.setText("");

            }else {
                viewHolder.plantingArea.setText(""+list.get(position).getPlantingArea());
                mArea=list.get(position).getPlantingArea();
            }

        }else {
            viewHolder.plantingArea.setText("");
        }


        // Same display rule for remaining years.
        if (!TextUtils.isEmpty(""+list.get(position).getRemainingYears())){
            if (list.get(position).getRemainingYears()<=0){
                viewHolder.remainingYears.setText("");
            }else {
                viewHolder.remainingYears.setText(""+list.get(position).getRemainingYears());

            }

        }else {
            viewHolder.remainingYears.setText("");
        }
        // An empty or null address shows blank, and the address watcher then stores "" in the
        // bean.
        if (!TextUtils.isEmpty(list.get(position).getPlantingAddress())){
            viewHolder.plantingAddress.setText(list.get(position).getPlantingAddress());
        }else {
            viewHolder.plantingAddress.setText("");
        }


        // Re-attached on every bind so the click uses the position of the row currently shown, not
        // the one the view was first inflated for.
        viewHolder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the row index is passed as "position"; no bean data is sent from here.
                Intent intent=new Intent(context, PlantTypeActivity.class);
                intent.putExtra("position",position);
                AntLog.e("position===1",position+"");
                // Starts the activity from the adapter's context and adds no new-task flag, so
                // that context has to be able to start activities itself.
                context.startActivity(intent);
            }
        });
        viewHolder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean's id, its isPerfect flag and the row index under the keys "id",
                // "isPerfect" and "position".
                Intent intent=new Intent(context, FlowerTimeActivity.class);
                intent.putExtra("id",list.get(position).getId());
                intent.putExtra("isPerfect",list.get(position).getIsPerfect());
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });

        return conertView;
    }

    /**
     * EditText内容监听言
     *
     *
     */
    class PlantYear implements TextWatcher {
        /**
         * Row index this watcher writes to; replaced on every bind through setPosition.
         */
        private int position;

        public PlantYear(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank text leaves the stored value unchanged; otherwise the text is parsed as a
            // double, so "0" and "0.0" both count as zero while "2.5" stores 2.5.
            if(!TextUtils.isEmpty(s.toString().trim())){
                double year = Double.valueOf(s.toString().trim());
                if (year==0){
                    Toast.makeText(context,"种植年限不能为0！",Toast.LENGTH_SHORT).show();
                    // Zero is still stored, after the toast, so it replaces any earlier value; the
                    // next bind shows it as an empty field.
                    list.get(position).setPlantingYears(0);

                }else {

                    list.get(position).setPlantingYears(year);
                }
            }

        }
    }
    /**
     * EditText内容监听言
     *
     *
     */
    class PlantingArea implements TextWatcher {
        private int position;

        public PlantingArea(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same rule as planting years: blank is ignored, zero shows a toast and stores 0, and
            // any other number is stored as typed.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                double area = Double.valueOf(s.toString().trim());

                    if (area==0) {
                        Toast.makeText(context,"种植面积不能为0！",Toast.LENGTH_SHORT).show();
                        list.get(position).setPlantingArea(0);
                    }else {
                        list.get(position).setPlantingArea(area);
                    }

            }

        }
    }

    /**
     * EditText内容监听
     *
     */
    class RemainingYears implements TextWatcher {
        private int position;

        public RemainingYears(int position) {
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString().trim())) {
                double Reyear = Double.valueOf(s.toString().trim());
                // Same rule for remaining years: a zero entry shows a toast and stores 0, and any
                // other number is stored as typed.
                if(Reyear==0){
                    Toast.makeText(context,"租地剩余面积不能为0！",Toast.LENGTH_SHORT).show();
                    list.get(position).setRemainingYears(0);
                }else{
                    list.get(position).setRemainingYears(Reyear);

                }

            }

        }
    }
    /**
     * EditText内容监听
     *
     */
    class PlantingAddress implements TextWatcher {
        private int position;

        public PlantingAddress(int position) {
            this.position = position;
        }

        public void setPosition(int position,EditText watcherAddress) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike the numeric watchers, clearing this field stores "", so a blank address is
            // saved as empty rather than kept.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                String address = s.toString().trim();
                   list.get(position).setPlantingAddress(address);
            }else {
                list.get(position).setPlantingAddress("");
            }

        }
    }
    /**
     * Holds the views and the four watchers of one row view; it is stored as the view's tag and
     * reused across binds.
     */
    class ViewHolder {

        private TextView delect;
        private TextView position;
        private EditText plantYear;
        private EditText plantingArea;
        private EditText remainingYears;
        private EditText plantingAddress;
        private RelativeLayout type;
        private RelativeLayout time;
        private TextView name;
        PlantYear watcherYear;
        PlantingArea watcherArea;
        PlantingAddress watcherAddress;
        RemainingYears watcherReYear;

    }

    /**
     * Receives the bean id and list index of the row whose delete button was tapped; the adapter
     * removes nothing itself.
     */
    public interface DelectCallBackListener {
        void showDialog(int id, int position);
    }
}
