/*
 * Configures a custom LineChart in one of three modes: two unlabeled series (initState), one
 * series with supplied x labels (initSingeLineState), or two series with x labels and a tappable
 * marker (initDoubleLineState). Each init method turns the incoming Double lists into two-decimal
 * strings in oneDatas and twoDatas, styles the axes, then calls its matching set...ChartData
 * method. That method builds LineData from those strings and passes the same strings to the chart
 * through setShowData and setPerData. X positions are list indices, and the x-axis formatter maps
 * an index back to a label from lineXais. In the touch mode, marker taps reach the caller only
 * through setOnLineChartClick.
 */
package com.renrenex.supplierflowers.home.view;

import android.app.Activity;
import android.graphics.Color;

import com.renrenex.supplierflowers.MPChartsLib.charts.LineChart;
import com.renrenex.supplierflowers.MPChartsLib.components.AxisBase;
import com.renrenex.supplierflowers.MPChartsLib.components.Legend;
import com.renrenex.supplierflowers.MPChartsLib.components.XAxis;
import com.renrenex.supplierflowers.MPChartsLib.components.YAxis;
import com.renrenex.supplierflowers.MPChartsLib.data.Entry;
import com.renrenex.supplierflowers.MPChartsLib.data.LineData;
import com.renrenex.supplierflowers.MPChartsLib.data.LineDataSet;
import com.renrenex.supplierflowers.MPChartsLib.formatter.IAxisValueFormatter;
import com.renrenex.supplierflowers.MPChartsLib.interfaces.datasets.ILineDataSet;
import com.renrenex.supplierflowers.MPChartsLib.utils.MyMarkerView;
import com.renrenex.supplierflowers.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalendarDataUtils {
    /**
     * Second series as strings; refilled by the two-series generators and passed on through
     * setPerData, but left alone in single-line mode.
     */
    private List<String> perData;
    /**
     * First series as strings, rebuilt on every generate call and handed to the chart through
     * setShowData after setData.
     */
    private List<String> curData;
    /**
     * Two-decimal string forms of the first and second input series; these are null until an init
     * method runs, so the public set...ChartData methods must not be called before one.
     */
    List<String> oneDatas;
    List<String> twoDatas;
    private String type;
    /**
     * Label list refilled from lineXais whenever the x-axis formatter runs; this instance is what
     * setXvalue1 receives.
     */
    private List<String> xAxisValue;
    private LineChart doubelAndTouchChartData;
    /**
     * Fixed pattern with US symbols, so the output uses '.' as the decimal point and Float.valueOf
     * can read it back even under a comma locale; 3.14159 becomes "3.14" and 1234.5 becomes
     * "1234.50".
     */
    public DecimalFormat decimalFormats = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));

    Activity act;
    /**
     * X-axis labels indexed by point position; starts empty and is replaced only by
     * initSingeLineState and initDoubleLineState.
     */
    private List<String> lineXais;
    //高亮颜色
    int iHighLightColor ;
    //曲线图的白色
    private int whiteColor;
    //曲线的颜色
    private int greenLineColor;
    //曲线的颜色
    private int yellowLineColor;
    /**
     * Passed as the first argument of setVisibleXRangeMaximum in every mode.
     */
    int selDataCount;
    public CalendarDataUtils(Activity act, String type) {
        this.act = act;
        this.type = type;
        curData = new ArrayList<>();
        perData = new ArrayList<>();
        xAxisValue = new ArrayList<String>();
        lineXais=new ArrayList<String>();
        //高亮颜色
        iHighLightColor = Color.rgb(244, 117, 117);
        //曲线图的白色
        whiteColor = Color.rgb(255, 255, 255);
        //曲线的颜色
        greenLineColor = Color.rgb(131, 241, 187);
        //曲线的颜色
        yellowLineColor = Color.rgb(245, 192, 103);
    }

    //x坐标处理
    private String[] xValuesProcess() {
        // Copies lineXais into a new array and rewrites xAxisValue with the same labels, so the
        // chart's label list matches the formatter's lookup table; this runs on every label
        // request.
        String xValue[] = new String[lineXais.size()];
        for (int i = 0; i < lineXais.size(); i++) {
            xValue[i] = lineXais.get(i);
        }

        xAxisValue.clear();
        for (int i = 0; i < xValue.length; i++) {
            xAxisValue.add(xValue[i]);
        }
        return xValue;
    }

    /**
     * Two-series data for initState: point i gets x = i and y = the parsed string, so oneDatas
     * ["1.50","2.00"] becomes (0,1.5),(1,2.0); curData and perData are cleared and refilled in
     * step with the plotted values.
     */
    private LineData generateDataLine() {//数据处理
        ArrayList<Entry> e1 = new ArrayList<Entry>();
        curData.clear();
        for (int i = 0; i < oneDatas.size(); i++) {
            float i1 = Float.valueOf(oneDatas.get(i));
            e1.add(new Entry(i, i1));
            curData.add(oneDatas.get(i) + "");
        }
        LineDataSet d1 = new LineDataSet(e1, "New DataSet , (1)");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(iHighLightColor);
        d1.setColor(Color.rgb(90, 175, 238));
        d1.setCircleColor(Color.rgb(90, 175, 238));
        d1.setDrawValues(false);
        d1.setDrawHorizontalHighlightIndicator(false);

        ArrayList<Entry> e2 = new ArrayList<Entry>();
        perData.clear();
        for (int i = 0; i < twoDatas.size(); i++) {
            float i1 = Float.valueOf(twoDatas.get(i));
            e2.add(new Entry(i, i1));
            perData.add(twoDatas.get(i) + "");
        }
        LineDataSet d2 = new LineDataSet(e2, "New DataSet , (2)");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setHighLightColor(iHighLightColor);
        d2.setColor(Color.rgb(178, 159, 220));
        d2.setCircleColor(Color.rgb(178, 159, 220));
        d2.setDrawValues(false);
        // The second series is dashed and purple while the first is solid blue, so the two stay
        // apart with the legend turned off.
        d2.enableDashedLine(25f,25f,0);
        d2.setDrawHorizontalHighlightIndicator(false);

        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);
        LineData cd = new LineData(sets);
        return cd;

    }


    //初始化状态
    public void initState(LineChart chart, int SelDataCount, List<Double> oneDatas, List<Double> twoDatas) {
        // No label list is passed here, so lineXais keeps its last list (empty on a fresh
        // instance) and the formatter below then gives blank labels.
        this.oneDatas = swapDataTypeD2S(oneDatas);
        this.twoDatas = swapDataTypeD2S(twoDatas);
        this.selDataCount = SelDataCount;
        chart.setBackgroundColor(Color.rgb(255,255,255));
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setWeekData(false);

        Legend legend = chart.getLegend();//图例
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();//x轴属性
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum(0);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String[] xValue = xValuesProcess();
                // The float position is truncated to an index; an index outside the label array,
                // including every index when lineXais is empty, gets an empty label.
                int index = (int) value;
                return index >= 0 && index < xValue.length ? xValue[index] : "";
            }
        });
        YAxis leftAxis = chart.getAxisLeft();//左侧Y轴
        leftAxis.setEnabled(true);
        // Exactly six evenly spaced labels from zero; the right axis is disabled below, so values
        // are read only from the left.
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = chart.getAxisRight();//右侧Y轴
        rightAxis.setEnabled(false);

        setChartData(chart);
    }
    private List<String> swapDataTypeD2S(List<Double> oneDatas){
        // Formats each Double with decimalFormats, keeping order and size; an empty input gives an
        // empty list.
        List<String> tempStr=new ArrayList<>();
        for (int i = 0; i <oneDatas.size() ; i++) {
            tempStr.add(decimalFormats.format(oneDatas.get(i))+"");
        }
        return  tempStr;
    }
    private void setChartData(LineChart chart) {
        // setData has to come first, because generateDataLine is what fills curData and perData,
        // which the next two lines hand over.
        chart.setData(generateDataLine());
        chart.setShowData(curData);
        chart.setPerData(perData);
        // xAxisValue holds the labels from the most recent formatter call, so on a first render it
        // can still be empty here.
        chart.setXvalue1(xAxisValue);
        chart.setShowType(type);
        chart.setVisibleXRangeMaximum(selDataCount, 7);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setSelected(true);//设置选中线
        chart.setDragEnabled(true);//滑动移动
        // Touch stays off in this mode; only initDoubleLineState's path turns it on and attaches a
        // marker.
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);

        chart.animateX(750);
    }

    //只有一条线图型初始化
    public void initSingeLineState(LineChart chart, int SelDataCount, List<Double> Datas1, List<String> lineXais) {
        // The caller's label list is stored as given and is indexed by point position, so it needs
        // one label per value.
        this.lineXais=lineXais;
        this.oneDatas=swapDataTypeD2S(Datas1);
        this.selDataCount = SelDataCount;
        chart.setBackgroundColor(Color.rgb(255,255,255));
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setWeekData(false);
        Legend legend = chart.getLegend();//图例
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();//x轴属性
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum(0);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextColor(whiteColor);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates the x position to an index and returns the label there; position 2.0
                // gives the third label.
                String tempValue = xValuesProcess()[(int) value];
                return tempValue;
            }
        });
        YAxis leftAxis = chart.getAxisLeft();//左侧Y轴
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(whiteColor);
        leftAxis.setTextSize(10);

        YAxis rightAxis = chart.getAxisRight();//右侧Y轴
        rightAxis.setEnabled(false);

        setSingeChartData(chart);
    }

    /**
     * Can be called again to re-render from the stored oneDatas; perData is not passed because
     * only one series is plotted.
     */
    public void setSingeChartData(LineChart chart) {
        chart.setData(generateSigneDataLine());
        chart.setShowData(curData);
        chart.setNoDataText("");
        chart.setXvalue1(xAxisValue);
        chart.setShowType(type);
        chart.setVisibleXRangeMaximum(selDataCount, 7);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setSelected(true);//设置选中线
        chart.setDragEnabled(true);//滑动移动
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);

        chart.animateX(750);
    }


    /**
     * Same point mapping as generateDataLine, but for oneDatas only, drawn green with filled
     * circles; curData is rebuilt to match the plotted series.
     */
    private LineData generateSigneDataLine() {//数据处理
        ArrayList<Entry> e1 = new ArrayList<Entry>();
        curData.clear();
        for (int i = 0; i < oneDatas.size(); i++) {
            float i1 = Float.valueOf(oneDatas.get(i));
            e1.add(new Entry(i, i1));
            curData.add(oneDatas.get(i) + "");
        }
        LineDataSet d1 = new LineDataSet(e1, "New DataSet , (1)");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(iHighLightColor);
        d1.setColor(greenLineColor);
        d1.setCircleColor(greenLineColor);
        d1.setCircleColorHole(greenLineColor);
        d1.setDrawValues(false);
        d1.setDrawHorizontalHighlightIndicator(false);


        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        LineData cd = new LineData(sets);
        return cd;

    }

    //双线+可触摸的图表
    public void initDoubleLineState(LineChart chart, int SelDataCount, List<Double> data1, List<Double> data2,  List<String> lineXais) {
        // Both series share one label list and are indexed in parallel, so point i of each uses
        // label i.
        this.lineXais=lineXais;
        this.oneDatas=swapDataTypeD2S(data1);
        this.twoDatas=swapDataTypeD2S(data2);
        this.selDataCount = SelDataCount;
        chart.setBackgroundColor(Color.rgb(255,255,255));
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setNoDataText(" ");
        chart.setWeekData(false);
        Legend legend = chart.getLegend();//图例
        legend.setEnabled(false);

        XAxis xAxis = chart.getXAxis();//x轴属性
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(5, false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisMinimum(0);
        xAxis.setTextColor(whiteColor);
        xAxis.setTextSize(10);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String tempValue = xValuesProcess()[(int) value];
                return tempValue;
            }
        });
        YAxis leftAxis = chart.getAxisLeft();//左侧Y轴
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(6, true);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(whiteColor);

        YAxis rightAxis = chart.getAxisRight();//右侧Y轴
        rightAxis.setEnabled(false);

        setDoubelAndTouchChartData(chart);
    }
    public void setDoubelAndTouchChartData(LineChart chart) {
        // As in the other modes, generating the data first fills curData and perData before they
        // are passed to the chart.
        chart.setData(generateDoubleDataLine());
        chart.setShowData(curData);
        chart.setPerData(perData);
        chart.setXvalue1(xAxisValue);
        chart.setShowType(type);
        chart.setNoDataText(" ");
        // Names the two series for the chart: the first is the highest price, the second the
        // lowest price.
        chart.setDataXvalueByDay1("最高价");
        chart.setDataXvalueByDay2("最低价");
        chart.setVisibleXRangeMaximum(selDataCount, 7);
        chart.setDoubleTapToZoomEnabled(false);

        chart.setSelected(true);//设置选中线
        chart.setDragEnabled(true);//滑动移动
        // Only this mode enables touch and attaches a marker view.
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);

        // A new marker is built on every call, and its click listener is registered again below.
        MyMarkerView mv = new MyMarkerView(act, R.layout.custom_marker_view, 0);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        chart.setMarKerType(type);
        chart.animateX(750);

        mv.setOnMarkerclick(new MyMarkerView.onMarkerClick() {
            @Override
            public void onClick(String orgData,String compareData) {
                // Marker clicks are dropped when no listener has been set through
                // setOnLineChartClick.
                if (chartClick!=null){
                    chartClick.onClick(orgData,compareData);
                }
            }
        });
    }

    /**
     * Builds a green first and a yellow second series from oneDatas and twoDatas, refilling
     * curData and perData in the same order; each loop runs over its own list, so the two may
     * differ in length.
     */
    private LineData generateDoubleDataLine() {//数据处理
        ArrayList<Entry> e1 = new ArrayList<Entry>();
        curData.clear();
        for (int i = 0; i < oneDatas.size(); i++) {
            float i1 = Float.valueOf(oneDatas.get(i));
            e1.add(new Entry(i, i1));
            curData.add(oneDatas.get(i) + "");
        }
        LineDataSet d1 = new LineDataSet(e1, "New DataSet , (1)");
        d1.setLineWidth(2.5f);
        d1.setCircleRadius(4.5f);
        d1.setHighLightColor(iHighLightColor);
        d1.setColor(greenLineColor);
        d1.setCircleColor(greenLineColor);
        d1.setCircleColorHole(greenLineColor);
        d1.setDrawValues(false);
        d1.setDrawHorizontalHighlightIndicator(false);

        ArrayList<Entry> e2 = new ArrayList<Entry>();
        perData.clear();
        for (int i = 0; i < twoDatas.size(); i++) {
            float i1 = Float.valueOf(twoDatas.get(i));
            e2.add(new Entry(i, i1));
            perData.add(twoDatas.get(i) + "");
        }
        LineDataSet d2 = new LineDataSet(e2, "New DataSet , (2)");
        d2.setLineWidth(2.5f);
        d2.setCircleRadius(4.5f);
        d2.setCircleColorHole(yellowLineColor);
        d2.setHighLightColor(iHighLightColor);
        d2.setColor(yellowLineColor);
        d2.setCircleColor(yellowLineColor);
        d2.setDrawValues(false);
        d2.setDrawHorizontalHighlightIndicator(false);


        ArrayList<ILineDataSet> sets = new ArrayList<ILineDataSet>();
        sets.add(d1);
        sets.add(d2);
        LineData cd = new LineData(sets);
        return cd;

    }

    /**
     * Holds one receiver for marker clicks; a later call replaces the earlier one, and null stops
     * forwarding.
     */
    public void setOnLineChartClick(onLineChartClick l){
        chartClick=l;
    }
    onLineChartClick chartClick;
    /**
     * Receives the two strings a marker click reports, passed on unchanged.
     */
    public interface onLineChartClick{
        void onClick(String orgData,String compareData);

    }
}
