/*
 * Shows a chart marker popup holding two dated price values for the highlighted entry, or the high
 * value for a candle entry. The constructor fixes the popup width at one fifth of the screen
 * width, and draw always passes that width to the base class. Each refreshContent overload fills
 * the text views, then defers to the base MarkerView. The nine-argument overload also reports the
 * two values to the registered click listener on every refresh.
 */
package com.renrenex.supplierflowers.MPChartsLib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.MPChartsLib.components.MarkerView;
import com.renrenex.supplierflowers.MPChartsLib.data.CandleEntry;
import com.renrenex.supplierflowers.MPChartsLib.data.Entry;
import com.renrenex.supplierflowers.MPChartsLib.highlight.Highlight;
import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.utils.DensityUtil;

/**
 * MarkerView showing the two compared values of the highlighted entry
 */
public class MyMarkerView extends MarkerView {

    /**
     * These views are looked up once in the constructor, so the layout passed in must contain all
     * of these ids.
     */
    private TextView tvContent1, tvdate2, tvdate1, tvContent2, marker_title_;
    /**
     * Optional listener. A null value is allowed because the refresh path checks it before
     * calling.
     */
    onMarkerClick itemClick;
    private LinearLayout marker_pop_layout;
    private int sWidth;

    public interface onMarkerClick {
        void onClick(String orgData, String compareData);
    }


    public MyMarkerView(Context context, int layoutResource, int width) {
        super(context, layoutResource,width);
        // On a 1080-pixel-wide screen, this gives a popup width of 216.
        sWidth = DensityUtil.getWidth(context)/5;
        marker_pop_layout = (LinearLayout) findViewById(R.id.marker_pop_layout);
        marker_pop_layout.getLayoutParams().width = sWidth;
        marker_title_ = (TextView) findViewById(R.id.marker_title_);
        tvdate1 = (TextView) findViewById(R.id.tvdate1);
        tvContent1 = (TextView) findViewById(R.id.tvcontent1);
        tvdate2 = (TextView) findViewById(R.id.tvdate2);
        tvContent2 = (TextView) findViewById(R.id.tvcontent2);

        // The title starts hidden, and the refresh path keeps it hidden even after setting its
        // text.
        marker_title_.setVisibility(GONE);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight, String orgData, String compareData, String marKerType, String xStr, String lineDate1, String lineDate2, String showType) {
        // Candle entries show only their high value, formatted with zero decimals, and skip the
        // dated comparison rows.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
            tvdate1.setText("" +  Utils.formatNumber(ce.getHigh(), 0, true));

        } else {

            marker_title_.setVisibility(GONE);
            // The cast truncates, so an x of 2.7 becomes index 2 and maps to "08:00". Indices
            // outside 0 to 6 leave the previous title text in place.
            int index = (int) e.getX();
            if( index == 0){
                marker_title_.setText("00:00");
            }else if (index == 1){
                marker_title_.setText("04:00");
            }else if (index == 2){
                marker_title_.setText("08:00");
            }else if (index == 3){
                marker_title_.setText("12:00");
            }else if (index == 4){
                marker_title_.setText("16:00");
            }else if (index == 5){
                marker_title_.setText("20:00");
            }else if (index == 6){
                marker_title_.setText("24:00");
            }
            tvdate1.setText(lineDate1);
            // Each value gets a yuan sign in front, so orgData "12.50" displays as "¥12.50".
            tvContent1.setText("¥" + orgData);
            tvdate2.setText(lineDate2);
            tvContent2.setText("¥" + compareData);

            // This fires on every refresh, not on a tap, so the listener sees each newly
            // highlighted pair of values.
            if (itemClick != null) {
                itemClick.onClick(orgData, compareData);
            }


        }

        // The base version runs for both entry kinds after the text views are filled.
        super.refreshContent(e, highlight,orgData, compareData, marKerType, xStr, lineDate1, lineDate2, showType);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight, String orgData, String compareData, String marKerType, String xStr) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvdate1.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        }
        super.refreshContent(e, highlight, orgData, compareData, marKerType, xStr);
    }



    @Override
    public void refreshContent(Entry e, Highlight highlight, String orgData) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvdate1.setText("" + Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            // For non-candle entries this overload hides all four value rows, and the
            // nine-argument overload does not make them visible again.
            tvdate1.setVisibility(GONE);
            tvContent1.setVisibility(GONE);
            tvdate2.setVisibility(GONE);
            tvContent2.setVisibility(GONE);

        }
        super.refreshContent(e, highlight, orgData);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the popup horizontally above the point. For a 200 by 80 view the offset is
        // (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    // always draws with this marker's own width, ignoring the passed one
    @Override
    public void draw(Canvas canvas, float posX, float posY, int width) {
        super.draw(canvas, posX, posY,sWidth);
    }

    public void setOnMarkerclick(onMarkerClick listener) {
        itemClick = listener;
    }
}
