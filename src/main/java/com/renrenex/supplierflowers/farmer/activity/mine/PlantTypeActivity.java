/*
 * Lets the user pick a planting product for a calling screen, then finishes. It loads a paged
 * product list and a category list from the server and writes the chosen product (and category)
 * into static fields of InfoDataBean instead of returning an Intent result. onCreate clears those
 * fields and sends both requests. Clicks in the category dropdown narrow the product list, the
 * search box filters it by name, and pull gestures reload page one or append the next page.
 * mStart, isLoadMore and mAllCount are shared by the refresh listener, getListData's callback and
 * setResult, which together decide whether a response replaces or extends the adapter.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoDataBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.CategoryBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.SpuLIstBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mine.info.CategoryAdapter;
import com.renrenex.supplierflowers.farmer.adapter.mine.info.SpuListAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:种植品类
 */

public class PlantTypeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private LoadingDialog mLoadingDialog;
    private LinearLayout mLl;
    private TextView mTvAllType, mTvNo, mTvSearch;
    private ImageView mIvClear;
    private Button mBtnNo;
    private LinearLayout mNodate;
    private EditText mEtInput;
    /**
     * True while the category dropdown (mLl and mListView) is hidden; the type_tv click flips it
     * together with the two views' visibility.
     */
    private boolean isHave = true;
    private ListView mListView;
    private CategoryBean mCategoryBean;
    private CategoryAdapter mCategoryAdapter;
    private String mCategory;
    private PullToRefreshListView mPullToRefreshListView;
    private SpuLIstBean mSpuLIstBean;
    private SpuListAdapter mSpuListAdapterl;
    /**
     * Backing list of the current product adapter; it is replaced on a fresh load, while appended
     * pages go through the adapter instead.
     */
    private List<SpuLIstBean.DataBean.ItemsBean> list = new ArrayList<>();
    private SpuLIstBean mGetSpuLIstBean;
    /**
     * Category sent with every product request; 0 is the "all categories" entry that getTypeData
     * prepends.
     */
    private int mCategoryID = 0;
    private int mSpuID = 0;
    private String mSpu;
    /**
     * Read from the launching Intent's "position" extra (default 0) and copied into
     * InfoDataBean.position; the value is not otherwise used here.
     */
    private int position = -1;
    /**
     * Page number of the next product request, starting at 1; pull-up advances it and any new
     * query or pull-down resets it to 1.
     */
    private int mStart = 1;
    /**
     * When true, the next successful product response is appended to the adapter rather than
     * replacing it; setResult and the empty-result branches clear it.
     */
    private boolean isLoadMore = false;
    /**
     * Filled from the response's getPageCount, so it is compared against page numbers in
     * onPullUpToRefresh, not against item counts.
     */
    private int mAllCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before the requests start, because both response callbacks touch the
        // list, the dropdown and the no-data views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_type);
        mLoadingDialog = new LoadingDialog(this);
        // The dialog is only shown when a network is present, because getListData and getTypeData
        // send nothing otherwise, so no callback would close it.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
        }
        position = getIntent().getIntExtra("position", 0);
        InfoDataBean.position = position;
        AntLog.e("position===2", position + "");
        // The result fields are reset to null and -1 so a caller sees "nothing chosen" if the user
        // leaves without picking a product.
        InfoDataBean.SpuName = null;
        InfoDataBean.SpuID = -1;
        InfoDataBean.CategoryName = null;
        InfoDataBean.CatgoryID = -1;
        initFindView();
        // The first product load asks for category 0 with an empty name on page 1, which is the
        // unfiltered list; the category request runs in parallel.
        getListData(0, "");
        getTypeData();
        // Must come after initFindView, since initRefresh skips setup when mPullToRefreshListView
        // is still null.
        initRefresh();
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mTvAllType = (TextView) findViewById(R.id.type_tv);
        mTvSearch = (TextView) findViewById(R.id.search_tv);
        mEtInput = (EditText) findViewById(R.id.search_top_et);
        mIvClear = (ImageView) findViewById(R.id.search_top_img_clear);
        mNodate = (LinearLayout) findViewById(R.id.no_data);
        mTvNo = (TextView) findViewById(R.id.tv_alert_nodata);
        mBtnNo = (Button) findViewById(R.id.btn_back_main);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plant_type_list);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), which are handled in
        // initRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = (ListView) findViewById(R.id.type_list);
        mLl = (LinearLayout) findViewById(R.id.type_ll);

        mBack.setOnClickListener(this);
        mTvAllType.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mBtnNo.setOnClickListener(this);
        mTitle.setText("种植品类");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            // Toggles the category dropdown: shows it when hidden and hides it when shown, keeping
            // isHave in step.
            case R.id.type_tv:
                if (isHave) {
                    mLl.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    isHave = false;
                } else {
                    mLl.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    isHave = true;
                }
                break;
            case R.id.search_top_img_clear:
                mEtInput.setText("");
                break;
            // Searching first closes an open dropdown, then queries with the current category and
            // typed text.
            case R.id.search_tv:
                if (!isHave) {
                    mLl.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                    isHave = true;
                }
                search();
                break;
            case R.id.btn_back_main:
                // The no-data button leaves this screen for MainActivity rather than returning to
                // the caller.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void search() {
        String string = mEtInput.getText().toString().trim();
        if (!TextUtils.isEmpty(string)) {
            // A new search restarts at page 1 under the selected category; an empty or blank input
            // only shows a toast and sends no request.
            if (mCategoryID != -1) {
                mStart = 1;
                getListData(mCategoryID, string);
            }
        } else {
            Toast.makeText(this, "输入内容不能为空哦", Toast.LENGTH_SHORT).show();
        }
    }

    /*搜索列表数据**/
    private void getListData(int categoryId, String spuName) {
        if (MyHttpUtils.isConnnected(this)) {
            final RequestParams requestParams = new RequestParams(Constants.BaseUrl +
                    "/supply/ef/ct/fa/spuList.do");
            AntLog.e("spulist_url", Constants.BaseUrl + "/supply/ef/ct/fa/spuList.do");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("categoryId", categoryId + "");
            requestParams.addBodyParameter("spuName", spuName);
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "20");
            // Device headers are added only when a deviceId has been stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString
                        (MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The loading dialog is closed on every response, whichever request answers
                    // first.
                    mLoadingDialog.close();
                    AntLog.e("spulist", result);
                    // JudgeLogin.isData sorts the response into "ok", "login" (session no longer
                    // valid) or another code; only "ok" is parsed.
                    String getCode = JudgeLogin.isData(result, PlantTypeActivity.this);
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<SpuLIstBean>() {
                        }.getType();
                        mSpuLIstBean = gson.fromJson(result, type);
                        if (mSpuLIstBean.getData() != null) {
                            if (mSpuLIstBean.getData().getItems().size() > 0) {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNodate.setVisibility(View.GONE);
                                // Non-empty page: setResult decides between replacing the list and
                                // appending to it according to isLoadMore.
                                setResult(mSpuLIstBean);
                                // Installed again on each non-empty response; a row click records
                                // the product and finishes at once.
                                mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // One is subtracted from the clicked position before
                                        // indexing the adapter, so clicked row 1 maps to adapter
                                        // item 0.
                                        mSpuListAdapterl.changeState(position - 1);
                                        AntLog.e("position", position + "");
                                        mSpu = mSpuListAdapterl.getList().get(position - 1).getSpuName();
                                        mSpuID = mSpuListAdapterl.getList().get(position - 1).getId();

                                        InfoDataBean.SpuName = mSpu;
                                        InfoDataBean.SpuID = mSpuID;
                                        // Without a chosen category (mCategory empty or still
                                        // null, and ID 0), the product's own category is reported
                                        // back with it, so the caller always receives a category
                                        // together with the product.
                                        if (TextUtils.isEmpty(mCategory) && mCategoryID == 0) {
                                            InfoDataBean.CategoryName = mSpuListAdapterl.getList().get(position - 1).getCategoryName();
                                            InfoDataBean.CatgoryID = mSpuListAdapterl.getList().get(position - 1).getCategoryId();
                                        }
                                        finish();
                                    }
                                });
                            } else {
                                // An empty page ends the refresh animation, cancels any pending
                                // append and swaps the list for the no-data message; this also
                                // happens when a load-more page comes back empty.
                                mPullToRefreshListView.onRefreshComplete();
                                isLoadMore = false;
                                mPullToRefreshListView.setVisibility(View.GONE);
                                mNodate.setVisibility(View.VISIBLE);
                                mTvNo.setText("没有搜索到相关内容！");
                            }
                        } else {
                            mPullToRefreshListView.onRefreshComplete();
                            isLoadMore = false;
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mNodate.setVisibility(View.VISIBLE);
                            mTvNo.setText("没有搜索到相关内容！");
                        }
                    } else if (getCode.equals("login")) {
                        // An expired session broadcasts "exit_app" and then opens the password
                        // login screen.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1 = new Intent(PlantTypeActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);
                    } else {
                        mPullToRefreshListView.onRefreshComplete();
                        isLoadMore = false;
                        mPullToRefreshListView.setVisibility(View.GONE);
                        mNodate.setVisibility(View.VISIBLE);
                        mTvNo.setText("没有搜索到相关内容！");
                    }
                }
            });
        }
    }

    /*品类数据加载**/
    private void getTypeData() {
        if (MyHttpUtils.isConnnected(this)) {
            final RequestParams requestParams = new RequestParams(Constants.BaseUrl +
                    "/supply/ef/ct/fa/categoryList.do");
            AntLog.e("categoryList_url", Constants.BaseUrl + "/supply/ef/ct/fa/categoryList.do");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString
                        (MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    AntLog.e("categoryList", result);
                    String getCode = JudgeLogin.isData(result, PlantTypeActivity.this);
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<CategoryBean>() {
                        }.getType();
                        mCategoryBean = gson.fromJson(result, type);
                        if (mCategoryBean.getData() != null && mCategoryBean.getData().size() > 0) {
                            // A synthetic "全部品类" entry with id 0 is placed at index 0, so dropdown
                            // positions index cateList directly: position 0 means all categories
                            // and position n the server's item n-1.
                            final List<CategoryBean.DataBean> cateList = new ArrayList<>();
                            CategoryBean.DataBean dataBean = new CategoryBean.DataBean(0, "全部品类");
                            cateList.add(dataBean);
                            cateList.addAll(mCategoryBean.getData());
                            mCategoryAdapter = new CategoryAdapter(PlantTypeActivity.this, cateList);
                            AntLog.e("mCategoryAdapter", mCategoryBean.getData().size() + ",cateList=" + cateList.size());
                            // The error toast below shows the code returned by JudgeLogin.isData
                            // itself; nothing is shown when the category list is empty.
                            mCategoryAdapter.notifyDataSetChanged();
                            mListView.setAdapter(mCategoryAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    mCategoryAdapter.changeState(position);
                                    mListView.setSelector(R.color.gainsboro);

                                    // Choosing "all" stores an empty name and id 0, which later
                                    // lets a product click supply its own category.
                                    if (position == 0) {
                                        mCategory = "";
                                        mCategoryID = 0;
                                        mTvAllType.setText("全部品类");
                                    } else {
                                        mCategory = cateList.get(position).getName();
                                        mCategoryID = cateList.get(position).getId();
                                        AntLog.e("position", position + "");
                                        mTvAllType.setText(mCategory);
                                    }
                                    // The chosen category is published at once, so it reaches the
                                    // caller even though a product has not been picked yet.
                                    InfoDataBean.CategoryName = mCategory;
                                    InfoDataBean.CatgoryID = mCategoryID;
                                    closeLv();
                                    // A category click discards the search text and reloads page 1
                                    // of that category.
                                    mStart = 1;
                                    getListData(mCategoryID, "");
                                }
                            });
                        }
                    } else if (getCode.equals("login")) {
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1 = new Intent(PlantTypeActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);
                    } else {
                        Toast.makeText(PlantTypeActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Created in a field initializer and so bound to the thread that builds the activity; message
     * 1 hides the dropdown views there. Returning false lets the Handler's own handleMessage still
     * run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mListView.setVisibility(View.GONE);
                    mLl.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * Hides the dropdown about 500 ms after a category click. A background thread sleeps and then
     * sends message 1, so the views are changed by the handler and not by the worker thread.
     */
    private void closeLv() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
                super.run();
            }
        };
        thread.start();
    }

    /**
     * Private overload, not Activity.setResult(int): it keeps the response for parseResultToList.
     * On a fresh load it replaces list and builds a new adapter; on a load-more it clears the flag
     * and appends the items to the existing adapter.
     */
    private void setResult(SpuLIstBean listData) {
        mGetSpuLIstBean = listData;
        if (!isLoadMore) {
            list = parseResultToList();
            setListToAdapter(list);
        } else {
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<SpuLIstBean.DataBean.ItemsBean> moreResultlist = parseResultToList();
            mSpuListAdapterl.addMoreDataToAdapter(moreResultlist);
        }
    }

    /**
     * Checks and uses the field list, not the result parameter; setResult assigns list just before
     * the call, so both hold the same items.
     */
    private void setListToAdapter(List<SpuLIstBean.DataBean.ItemsBean> result) {
        if (list.size() > 0) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            // A new adapter is created on each fresh load, which also drops any row state
            // highlighted by changeState.
            mSpuListAdapterl = new SpuListAdapter(MyApplication.getContext(), list);
            mPullToRefreshListView.setAdapter(mSpuListAdapterl);
        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the items of the stored response, records its page count in mAllCount and stops the
     * pull animation. Both setResult branches pass through here, so every non-empty response ends
     * the refresh.
     */
    private List<SpuLIstBean.DataBean.ItemsBean> parseResultToList() {
        List<SpuLIstBean.DataBean.ItemsBean> resultlist = mGetSpuLIstBean.getData().getItems();
        mAllCount = mGetSpuLIstBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mStart = 1;
                    String string = mEtInput.getText().toString().trim();
                    if (TextUtils.isEmpty(string)) {
                        getListData(mCategoryID, "");
                    } else {
                        getListData(mCategoryID, string);
                    }
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example with mAllCount = 2 after the first page: mStart 1 becomes 2, page 2
                    // is requested and mStart becomes 3. On the next pull, 3 > 2 gives the toast
                    // and mStart becomes 4. A pull-down resets the sequence to page 1.
                    isLoadMore = true;

                    // After a fresh load mStart is still 1 and names the page already shown, so it
                    // jumps to 2 before the bound check.
                    if (mStart == 1) {
                        mStart = 2;
                    }
                    if (mStart <= mAllCount) {
                        String string = mEtInput.getText().toString().trim();
                        if (TextUtils.isEmpty(string)) {
                            getListData(mCategoryID, "");
                        } else {
                            getListData(mCategoryID, string);
                        }
                    } else {
                        // With no more pages the flag is cleared at once, and the refresh
                        // indicator is closed after one second with a toast instead of a request.
                        isLoadMore = false;
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(MyApplication.getContext(), "已经是最后一页了，不要再拉人家啦！",
                                Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either branch; the request in progress already captured its page
                    // number, so this prepares the following page.
                    mStart++;
                    AntLog.e("mStart", mStart + "");
                }
            });
        }
    }
}
