/*
 * Lets the user narrow a member search by state, then district, then block, and lists the members
 * that match. Start-up reads four endpoints from the cached config and requests states. Each pick
 * in a ListPopupWindow stores the chosen ID, clears the lower levels and requests the next level,
 * so the lists load strictly from the top down. Replies come back through onResponseListener under
 * request codes 20 to 23; they build the next popup or fill the result list. The three selected
 * IDs are the shared state that callSearchApi turns into the search body.
 */
package com.zenvozo.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvozo.live.R;
import com.zenvozo.live.adapter.AutoCompleteBlockAdapter;
import com.zenvozo.live.adapter.AutoCompleteDistrictAdapter;
import com.zenvozo.live.adapter.AutoCompleteStateAdapter;
import com.zenvozo.live.adapter.CommitteeSearchMembersAdapter;
import com.zenvozo.live.basecontrols.BaseActivity;
import com.zenvozo.live.model.block.BlockList;
import com.zenvozo.live.model.block.BlockResponseModel;
import com.zenvozo.live.model.config.ConfigModel;
import com.zenvozo.live.model.district.DistrictList;
import com.zenvozo.live.model.district.DistrictResponseModel;
import com.zenvozo.live.model.state.StateList;
import com.zenvozo.live.model.state.StateResponseModel;
import com.zenvozo.live.model.viewmember.ViewMemberData;
import com.zenvozo.live.model.viewmember.ViewMemberResponseModel;
import com.zenvozo.live.utils.EdgeDecorator;
import com.zenvozo.live.utils.Utils;
import com.zenvozo.live.utils.RequestCode;

import java.util.List;

import sdk.utils.wd.network.NetworkUtility;
import sdk.utils.wd.utils.ValidationUtility;

public class SearchKeyMembersActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    private TextView mSelectStateDropDown, mSelectDistrictDropDown, mSelectBlockDropDown;
    /**
     * Labels shown and hidden together with their dropdowns by the show and hide box methods.
     */
    private TextView title_district, title_block;

    /**
     * One window per level, created on first use and then reused. Each new list replaces the
     * adapter and click listener on the same window object.
     */
    private ListPopupWindow mStatePopupWindow, mDistrictPopupWindow, mBlockPopupWindow;
    /**
     * These hold the same instances as the windows above, because the autoComplete methods return
     * them. onClick shows these, and a null value means that level's list has not loaded yet.
     */
    private ListPopupWindow mStateListPopupWindow, mDistrictListPopupWindow, mBlockListPopupWindow;

    /**
     * Each field keeps the exact list object that was passed to its popup. Clearing the field
     * therefore also empties the list that the popup's click listener checks.
     */
    private List<StateList> mAllStateLists;
    private List<DistrictList> mAllDistrictLists;
    private List<BlockList> mAllBlockLists;

    /**
     * The clear methods reset mDistrict and mBlock to null; mState is only ever overwritten.
     */
    private DistrictList mDistrict;
    private StateList mState;
    private BlockList mBlock;

    /**
     * IDs are kept as strings from the models; callSearchApi parses them to int.
     */
    private String selectedStateID, selectedDistrictID, selectedBlockID;

    /**
     * Endpoints from the cached config. Each one stays null if the config is missing or its own
     * entry is empty.
     */
    private String searchApiUrl, getStateApiUrl, getDistrictApiUrl, getBlockApiUrl;

    /**
     * Kept so that a new search can clear the old results before the request goes out.
     */
    private CommitteeSearchMembersAdapter mAdapter;

    /**
     * Hidden when the state reply is empty, because no search can be narrowed without a state.
     */
    private RelativeLayout searchFieldsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_key_member);

        // The URLs must be read before the first request, and the views must be bound before any
        // reply can toggle them.
        getApiUrl();
        initViews();
        getStateListData();
    }

    private void getApiUrl() {
        if (mSharedPreferenceManager.exists("config_response")) {
            ConfigModel model = mSharedPreferenceManager.getObject("config_response", ConfigModel.class);
            if (model != null) {
                if (!TextUtils.isEmpty(model.getSearchOrganizationMembers()))
                    searchApiUrl = model.getSearchOrganizationMembers();
                if (!TextUtils.isEmpty(model.getStateList()))
                    getStateApiUrl = model.getStateList();
                if (!TextUtils.isEmpty(model.getDistrictList()))
                    getDistrictApiUrl = model.getDistrictList();
                if (!TextUtils.isEmpty(model.getBlockList()))
                    getBlockApiUrl = model.getBlockList();
            }
        }
    }

    private void initViews() {
        searchFieldsLayout = findViewById(R.id.search_fields);

        mErrorMessage = findViewById(R.id.errorMessage);
        progressBar = findViewById(R.id.progressBar);

        TextView textView = findViewById(R.id.screenTitle);
        textView.setText(R.string.all_hindu_putra_officers_list);

        ImageView imageViewBack = findViewById(R.id.img_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSelectStateDropDown = findViewById(R.id.txt_select_state);
        mSelectStateDropDown.setOnClickListener(this);

        mSelectDistrictDropDown = findViewById(R.id.txt_select_district);
        mSelectDistrictDropDown.setOnClickListener(this);
        title_district = findViewById(R.id.title_district);

        mSelectBlockDropDown = findViewById(R.id.txt_select_block);
        mSelectBlockDropDown.setOnClickListener(this);
        title_block = findViewById(R.id.title_block);

        Button button = findViewById(R.id.buttonSearch);
        button.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);

        setItemDecorationRecyclerView();
    }

    private void hideDistrictBox() {
        mSelectDistrictDropDown.setVisibility(View.GONE);
        title_district.setVisibility(View.GONE);
    }

    private void showDistrictBox() {
        mSelectDistrictDropDown.setVisibility(View.VISIBLE);
        title_district.setVisibility(View.VISIBLE);
    }

    private void hideBlockBox() {
        mSelectBlockDropDown.setVisibility(View.GONE);
        title_block.setVisibility(View.GONE);
    }

    private void showBlockBox() {
        mSelectBlockDropDown.setVisibility(View.VISIBLE);
        title_block.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInternetAvailable() {

    }

    @Override
    public void onInternetDisabled() {

    }

    /**
     * Converts 20 dp to pixels, rounding to the nearest pixel. At density 2.625 this gives
     * 20*2.625+0.5 = 53.0, cast to 53. At density 1.5 it gives 30.5, which truncates to 30.
     */
    private void setItemDecorationRecyclerView() {
        float dpHeight = 20;
        float density = getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (dpHeight * density + 0.5f);

        EdgeDecorator itemDecorator = new EdgeDecorator(dpAsPixels);
        mRecyclerView.addItemDecoration(itemDecorator);
    }

    /**
     * Only the state request shows progress. District and block requests go out without it, but
     * their replies still call hideProgress. Here, unlike the deeper levels, a missing network
     * gives a toast.
     */
    private void getStateListData() {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            if (ValidationUtility.isNotEmptyOrNull(getStateApiUrl)) {
                showProgress();
                getStateList(RequestCode.GET_STATE_LIST, getStateApiUrl);
            }
        } else {
            showToast(this, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends the current selectedStateID under code 21. With no network nothing happens and no
     * message is shown.
     */
    private void getDistrictListData() {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            if (ValidationUtility.isNotEmptyOrNull(getDistrictApiUrl)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("stateId", selectedStateID);
                getDistrictList(RequestCode.GET_DISTRICT_LIST, getDistrictApiUrl, jsonObject);
            }
        }
    }

    /**
     * Sends the current selectedDistrictID under code 22, with the same silent behaviour when
     * there is no network.
     */
    private void getBlockListData() {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            if (ValidationUtility.isNotEmptyOrNull(getBlockApiUrl)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("districtId", selectedDistrictID);
                getBlockList(RequestCode.GET_BLOCK_LIST, getBlockApiUrl, jsonObject);
            }
        }
    }

    @Override
    public void onResponseListener(int requestType, Object object) {
        try {
            // Each code is tested in its own if rather than an else-if chain; any single code
            // still matches only one branch.
            if (requestType == RequestCode.GET_STATE_LIST) {
                if (object != null) {
                    hideProgress();
                    StateResponseModel model = (StateResponseModel) object;
                    List<StateList> stateLists = model.getStateList();

                    // The field keeps the reply's own list, which the state popup then shares.
                    if (stateLists != null && stateLists.size() > 0) {
                        searchFieldsLayout.setVisibility(View.VISIBLE);
                        mAllStateLists = stateLists;
                        if (mAllStateLists.size() > 0)
                            mStateListPopupWindow = autoCompleteStateList(mAllStateLists);
                    } else {
                        searchFieldsLayout.setVisibility(View.GONE);
                    }
                }
            }
            if (requestType == RequestCode.GET_DISTRICT_LIST) {
                if (object != null) {
                    hideProgress();
                    DistrictResponseModel model = (DistrictResponseModel) object;
                    List<DistrictList> districtLists = model.getDistrictList();

                    // An empty district reply hides the block box too, since no block can be
                    // picked without a district.
                    if (districtLists != null && districtLists.size() > 0) {
                        showDistrictBox();
                        mAllDistrictLists = districtLists;
                        if (mAllDistrictLists.size() > 0)
                            mDistrictListPopupWindow = autoCompleteDistrictList(mAllDistrictLists);
                    } else {
                        hideDistrictBox();
                        hideBlockBox();
                    }
                }
            }
            if (requestType == RequestCode.GET_BLOCK_LIST) {
                if (object != null) {
                    hideProgress();
                    BlockResponseModel model = (BlockResponseModel) object;
                    List<BlockList> blockLists = model.getBlockList();

                    // An empty block reply hides only the block box; the state and district picks
                    // stay in place.
                    if (blockLists != null && blockLists.size() > 0) {
                        showBlockBox();
                        mAllBlockLists = blockLists;
                        if (mAllBlockLists.size() > 0)
                            mBlockListPopupWindow = autoCompleteBlockList(mAllBlockLists);
                    } else {
                        hideBlockBox();
                    }
                }
            }

            // Code 23 carries the search results. An empty list shows the no-data text, and the
            // adapter filled by the last search is left attached.
            if (requestType == RequestCode.GET_COMMITTEE_SEARCH_LIST) {
                if (object != null) {
                    hideProgress();
                    ViewMemberResponseModel model = (ViewMemberResponseModel) object;
                    List<ViewMemberData> list = model.getViewMemberDataList();

                    if (list != null && list.size() > 0) {
                        mErrorMessage.setVisibility(View.GONE);
                        setRecyclerView(list);
                    } else {
                        mErrorMessage.setText(getString(R.string.no_data_available));
                        mErrorMessage.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRecyclerView(List<ViewMemberData> list) {
        // Each search attaches a new adapter instead of updating the old one.
        mAdapter = new CommitteeSearchMembersAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Rebuilds the state window around list. An open window is dismissed first, then its adapter
     * and click listener are replaced, so the same window object is returned every time.
     * Exceptions are printed, and the window is returned as it stands.
     */
    private ListPopupWindow autoCompleteStateList(final List<StateList> list) {
        try {
            if (mStatePopupWindow == null) {
                mStatePopupWindow = new ListPopupWindow(this);
            } else
                mStatePopupWindow.dismiss();
            AutoCompleteStateAdapter stateAdapter = new AutoCompleteStateAdapter(list);
            mStatePopupWindow.setAdapter(stateAdapter);
            mStatePopupWindow.setModal(true);
            mStatePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener reads the list it captured, not the field. If that list has
                    // been cleared, a click only dismisses the window.
                    if (!list.isEmpty()) {
                        mState = list.get(i);
                        // The label and ID are updated only when the isNotEmptyOrNull checks on both
                        // name and ID return true; otherwise they keep their previous values.
                        if (ValidationUtility.isNotEmptyOrNull(mState.getStateName())
                                && ValidationUtility.isNotEmptyOrNull(mState.getStateId())) {
                            mSelectStateDropDown.setText(mState.getStateName());
                            selectedStateID = mState.getStateId();
                            mSelectStateDropDown.setError(null);
                            // The lower levels are reset before the district request, so district
                            // or block IDs from the previous state are not combined with the new
                            // one.
                            clearSelectedDistrictAndBlockData();
                            getDistrictListData();
                        }
                    }
                    // Dismisses whether or not a pick was applied.
                    mStatePopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStatePopupWindow;
    }

    /**
     * Resets only when a non-empty district list is held. If no districts are loaded, the district
     * label and ID are left as they are. Clearing the list in place also empties the list captured
     * by the district popup's listener.
     */
    private void clearSelectedDistrictAndBlockData() {
        if (mAllDistrictLists != null && mAllDistrictLists.size() > 0) {
            mSelectDistrictDropDown.setText("");
            mDistrict = null;
            selectedDistrictID = null;
            mAllDistrictLists.clear();
            // Blocks go with the district they were loaded for, so they are reset here as well.
            clearSelectedBlockData();
        }
    }

    /**
     * Like the district reset, this does nothing unless a non-empty block list is held, and it
     * empties the list the block popup captured.
     */
    private void clearSelectedBlockData() {
        if (mAllBlockLists != null && mAllBlockLists.size() > 0) {
            mSelectBlockDropDown.setText("");
            mBlock = null;
            selectedBlockID = null;
            mAllBlockLists.clear();
        }
    }

    /**
     * Works the same way as the state window, one level down. A pick resets only the block level
     * and then requests blocks for the chosen district.
     */
    private ListPopupWindow autoCompleteDistrictList(final List<DistrictList> list) {
        try {
            if (mDistrictPopupWindow == null) {
                mDistrictPopupWindow = new ListPopupWindow(this);
            } else
                mDistrictPopupWindow.dismiss();
            AutoCompleteDistrictAdapter districtAdapter = new AutoCompleteDistrictAdapter(list);
            mDistrictPopupWindow.setAdapter(districtAdapter);
            mDistrictPopupWindow.setModal(true);
            mDistrictPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!list.isEmpty()) {
                        mDistrict = list.get(i);
                        if (ValidationUtility.isNotEmptyOrNull(mDistrict.getDistrictName())
                                && ValidationUtility.isNotEmptyOrNull(mDistrict.getDistrictId())) {
                            mSelectDistrictDropDown.setText(mDistrict.getDistrictName());
                            selectedDistrictID = mDistrict.getDistrictId();
                            mSelectDistrictDropDown.setError(null);
                            clearSelectedBlockData();
                            getBlockListData();
                        }
                    }
                    mDistrictPopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDistrictPopupWindow;
    }

    /**
     * Block is the last level, so a pick stores the block label and ID and sends no further
     * request.
     */
    private ListPopupWindow autoCompleteBlockList(final List<BlockList> list) {
        try {
            if (mBlockPopupWindow == null) {
                mBlockPopupWindow = new ListPopupWindow(this);
            } else
                mBlockPopupWindow.dismiss();
            AutoCompleteBlockAdapter blockAdapter = new AutoCompleteBlockAdapter(list);
            mBlockPopupWindow.setAdapter(blockAdapter);
            mBlockPopupWindow.setModal(true);
            mBlockPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (!list.isEmpty()) {
                        mBlock = list.get(i);
                        if (ValidationUtility.isNotEmptyOrNull(mBlock.getBlockName())
                                && ValidationUtility.isNotEmptyOrNull(mBlock.getBlockId())) {
                            mSelectBlockDropDown.setText(mBlock.getBlockName());
                            selectedBlockID = mBlock.getBlockId();
                            mSelectBlockDropDown.setError(null);
                        }
                    }
                    mBlockPopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mBlockPopupWindow;
    }

    @Override
    public void onErrorListener(int requestType, String error) {
        // Errors for any code only hide the progress; no message is shown.
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // A dropdown click anchors its popup to the label before showing it. A level whose popup
        // has not been built yet ignores the click.
        switch (v.getId()) {
            case R.id.buttonSearch:
                callSearchApi();
                break;
            case R.id.txt_select_block:
                if (mBlockListPopupWindow != null) {
                    mBlockListPopupWindow.setAnchorView(mSelectBlockDropDown);
                    mBlockListPopupWindow.show();
                }
                break;
            case R.id.txt_select_district:
                if (mDistrictListPopupWindow != null) {
                    mDistrictListPopupWindow.setAnchorView(mSelectDistrictDropDown);
                    mDistrictListPopupWindow.show();
                }
                break;
            case R.id.txt_select_state:
                if (mStateListPopupWindow != null) {
                    mStateListPopupWindow.setAnchorView(mSelectStateDropDown);
                    mStateListPopupWindow.show();
                }
                break;
        }
    }

    private void callSearchApi() {
        if (NetworkUtility.getInstance().isNetworkAvailable(this)) {
            // When all three negated checks hold, a toast is shown and no request is sent.
            if (!ValidationUtility.isNotEmptyOrNull(selectedStateID)
                    && !ValidationUtility.isNotEmptyOrNull(selectedDistrictID)
                    && !ValidationUtility.isNotEmptyOrNull(selectedBlockID)) {
                showToast(this, "Please enter any data");
            } else {
                // The committee type follows the most specific level that has been selected
                String committeeType = "";
                // Levels the chosen branch does not cover are sent as 0. If no branch matches,
                // committeeType stays empty and all three IDs are 0.
                int stateId = 0, districtId = 0, blockId = 0;
                // Example: if all three checks return true for "4", "17" and "250", the body is
                // committeeType block with stateId 4, districtId 17 and blockId 250. If only the
                // state and district checks return true for "4" and "17", the body is district
                // with 4, 17 and blockId 0.
                if (ValidationUtility.isNotEmptyOrNull(selectedStateID)
                        && ValidationUtility.isNotEmptyOrNull(selectedDistrictID)
                        && ValidationUtility.isNotEmptyOrNull(selectedBlockID)) {
                    committeeType = "block";
                    stateId = Integer.parseInt(selectedStateID);
                    districtId = Integer.parseInt(selectedDistrictID);
                    blockId = Integer.parseInt(selectedBlockID);
                } else if (ValidationUtility.isNotEmptyOrNull(selectedStateID) && ValidationUtility.isNotEmptyOrNull(selectedDistrictID)) {
                    committeeType = "district";
                    stateId = Integer.parseInt(selectedStateID);
                    districtId = Integer.parseInt(selectedDistrictID);
                } else if (ValidationUtility.isNotEmptyOrNull(selectedStateID)) {
                    committeeType = "state";
                    stateId = Integer.parseInt(selectedStateID);
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("committeeType", committeeType);
                jsonObject.addProperty("stateId", stateId);
                jsonObject.addProperty("districtId", districtId);
                jsonObject.addProperty("blockId", blockId);

                // The keyboard is hidden, old results are cleared and the error text is hidden
                // only when the request is actually sent.
                if (ValidationUtility.isNotEmptyOrNull(searchApiUrl)) {
                    showProgress();
                    Utils.hideKeyboard(this);
                    mErrorMessage.setVisibility(View.GONE);
                    if (mAdapter != null) {
                        mAdapter.clearList();
                    }
                    // Code 23 sends the reply to the results branch of onResponseListener.
                    getCommitteeSearchList(RequestCode.GET_COMMITTEE_SEARCH_LIST, searchApiUrl, jsonObject);
                }
            }
        } else {
            showToast(this, getString(R.string.no_internet_connection));
        }
    }
}
