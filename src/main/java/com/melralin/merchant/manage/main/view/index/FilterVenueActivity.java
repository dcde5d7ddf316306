/*
 * Shows a list of venues from FilterVenuesApi, each row holding a grid of that venue's sport
 * items, and lets the user pick one venue and item pair. initView reads the current stadiumId and
 * sportItemId from the intent, attaches VenueAdapter over an empty model, then starts the request.
 * The reload callback repeats the same request. Both adapters read the shared mFilterVenuesModel,
 * and a grid cell is checked when its ids match the intent values. Tapping a cell stores both ids,
 * broadcasts them through MessageCenter under NOTICE_FILTER_VENUE and closes the screen.
 */
package com.melralin.merchant.manage.main.view.index;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melralin.library.observer.MessageCenter;
import com.melralin.library.widget.GridViewForScrollView;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.FilterVenuesApi;
import com.melralin.merchant.manage.main.base.BaseActivity;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.base.BaseListAdapter.ViewHolder;
import com.melralin.merchant.manage.main.model.FilterVenuesInfoModel;
import com.melralin.merchant.manage.main.model.FilterVenuesModel;
import com.melralin.merchant.manage.main.model.GroundInfoModel;
import com.melralin.merchant.manage.main.prefs.SportItemIdStore;
import com.melralin.merchant.manage.main.prefs.StadiumIdStore;

import java.util.ArrayList;

public class FilterVenueActivity extends BaseActivity implements SimpleLoadingLayout.OnReloadClickListener {

    /**
     * Key passed to MessageCenter.get; observers registered under it receive the "venueId|itemId"
     * string sent from onItemClick.
     */
    public static final String NOTICE_FILTER_VENUE = "filtervenue";
    public static final int RESULT_OK = 601;

    private ListView mListView;
    private SimpleLoadingLayout mLoadingLayout;
    /**
     * Starts non-null so getCount can run before any reply arrives; each reply replaces it
     * outright, and a failure sets it to null, which getCount counts as zero rows.
     */
    private FilterVenuesModel mFilterVenuesModel = new FilterVenuesModel();
    private VenueAdapter adapter;

    /**
     * Current selection taken from the starting intent; it only decides which grid cell shows as
     * checked.
     */
    private String sportItemId;
    private String stadiumId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets the logout path in UserFragment finish this screen along with the
        // others; onDestroy removes it again.
        MainActivity.activities.add(this);
        sportItemId = getIntent().getStringExtra("sportItemId");
        stadiumId = getIntent().getStringExtra("stadiumId");
        // The empty list must be set before the adapter is attached, because getCount dereferences
        // getStadiumInfoList and would fail on the first layout pass without it.
        mFilterVenuesModel.setStadiumInfoList(new ArrayList<FilterVenuesInfoModel>());
        adapter = new VenueAdapter(getContext());
        // Relies on findView having assigned mListView before initView runs.
        mListView.setAdapter(adapter);
        getVenueList();
    }

    @Override
    protected int loadView() {
        return R.layout.filter_venue_layout;
    }

    @Override
    protected void findView() {
        mListView = ((ListView) findViewById(R.id.filterVenueListView));
        mLoadingLayout = ((SimpleLoadingLayout) findViewById(R.id.filterVenueLoadingView));
        mLoadingLayout.setOnReloadClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainActivity.activities.remove(this);
    }

    private void getVenueList() {
        FilterVenuesApi api = new FilterVenuesApi(getContext());
        // The loading layout is handed to the api so it can show progress while the request runs.
        api._showLoadingLayout(mLoadingLayout);
        api.getFilterVenuesList(new BaseApi.ApiCallback<FilterVenuesModel>() {
            @Override
            protected void onSuccess(FilterVenuesModel response) {
                super.onSuccess(response);
                mFilterVenuesModel = response;
                if (response.isSuccess()) {
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-success reply sets state 2 and a network failure sets state 1; the
                    // meaning of each integer belongs to SimpleLoadingLayout.
                    mLoadingLayout.setViewState(2);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                super.onFailure(errCode, errMsg);
                mLoadingLayout.setViewState(1);
                // After a network failure the model is null, and the list empty, until a reload succeeds.
                mFilterVenuesModel = null;
            }
        }, FilterVenuesApi.ALL);
    }


    @Override
    public void onReload() {
        getVenueList();
    }

    private class VenueAdapter extends BaseListAdapter implements AdapterView.OnItemClickListener {

        Context mContext;

        public VenueAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.filter_venue_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            TextView filterVenueName = holder.obtainView(convertView, R.id.filterVenueName);
            GridViewForScrollView filterSportItemGridView = holder.obtainView(convertView, R.id.filterSportItemGridView);
            // The row position indexes getStadiumInfoList directly, since getItem returns null and
            // offers no lookup.
            filterVenueName.setText(mFilterVenuesModel.getStadiumInfoList().get(position).getVenuesName());
            // Each bind builds a new GroundItemAdapter over this row's venue, so the grid lists
            // only that venue's items; the same VenueAdapter listens for clicks on every grid.
            filterSportItemGridView.setAdapter(new GroundItemAdapter(FilterVenueActivity.this.getContext(), mFilterVenuesModel.getStadiumInfoList().get(position)));
            filterSportItemGridView.setOnItemClickListener(this);
            return convertView;
        }

        @Override
        public int getCount() {
            return mFilterVenuesModel == null ? 0 : mFilterVenuesModel.getStadiumInfoList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // parent is the inner grid, not the outer list. Its adapter's getItem returns the
            // whole venue for any position, so position is then used again to index that venue's
            // ground list, e.g. tapping the third cell gives position 2 and
            // getGroundInfoList().get(2).
            GroundItemAdapter groundAdapter = (GroundItemAdapter) parent.getAdapter();
            FilterVenuesInfoModel model = (FilterVenuesInfoModel) groundAdapter.getItem(position);
            // Both ids are written to preferences so the choice outlives this screen.
            StadiumIdStore.saveStadiumId(FilterVenueActivity.this.getContext(), model.getVenuesId());
            SportItemIdStore.saveSportItemId(FilterVenueActivity.this.getContext(), model.getGroundInfoList().get(position).getItemId());
            // Notify listeners with "venueId|itemId"
            MessageCenter.get(NOTICE_FILTER_VENUE).notifyObservers(model.getVenuesId() + "|"
                    + model.getGroundInfoList().get(position).getItemId());

            // Closing right after the broadcast returns the user to the screen that opened this
            // one.
            supportFinishAfterTransition();
        }
    }

    private class GroundItemAdapter extends BaseListAdapter {

        /**
         * Venue whose ground list fills this grid; fixed for the adapter's lifetime.
         */
        public FilterVenuesInfoModel mFilterVenuesInfoModel;

        public GroundItemAdapter(Context context, FilterVenuesInfoModel filterVenuesInfoModel) {
            super(context);
            mFilterVenuesInfoModel = filterVenuesInfoModel;
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.filter_venue_gridview_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            ImageView filterSportItemImage = holder.obtainView(convertView, R.id.filterSportItemImage);
            TextView filterSportItemText = holder.obtainView(convertView, R.id.filterSportItemText);
            CheckedTextView filterSportItemCheck = holder.obtainView(convertView, R.id.filterSportItemCheck);
            GroundInfoModel groundInfoModel = mFilterVenuesInfoModel.getGroundInfoList().get(position);
            // A reused cell is reset to the launcher icon first, so it does not keep the previous
            // item's image before the Glide chain sets the new one.
            filterSportItemImage.setImageResource(R.mipmap.ic_launcher);
            Glide.始(convertView.getContext())
                    .驶(groundInfoModel.getItemIcon())
                    .式()
                    .驶()
                    .驶(filterSportItemImage);
            filterSportItemText.setText(groundInfoModel.getItemName());
            // A cell is checked only when both the venue id equals stadiumId and the item id
            // equals sportItemId, so the same item under another venue stays unchecked. A null
            // stadiumId or sportItemId leaves every cell unchecked, because String.equals(null) is
            // false.
            filterSportItemCheck.setChecked(mFilterVenuesInfoModel.getVenuesId().equals(stadiumId) &&
                    groundInfoModel.getItemId().equals(sportItemId));
            return convertView;
        }

        @Override
        public int getCount() {
            // One cell per ground entry; the same list is indexed by position in getView and
            // onItemClick.
            return mFilterVenuesInfoModel.getGroundInfoList().size();
        }

        // Every cell of the grid maps back to the venue it belongs to
        @Override
        public Object getItem(int position) {
            return mFilterVenuesInfoModel;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

}
