/*
 * The home tab resolves which stadium and sport item to show, displays their names, and builds a
 * tile grid whose contents depend on the item type. initView reads stored stadium and item ids,
 * attaches the adapter, requests the venue list, sets the date title and subscribes to filter
 * notices. A notice in the form "stadiumId|itemId" replaces both ids and repeats the request. The
 * venue callback matches the ids against the response, falls back to first entries, and pushes the
 * result to MainActivity. It also swaps itemIcons and itemIconNames, which the inner adapter and
 * onItemClick both read by position, so the two arrays must stay the same length and in the same
 * order.
 */
package com.melralin.merchant.manage.main.view.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melralin.library.model.DateWeekModel;
import com.melralin.library.observer.MessageCenter;
import com.melralin.library.observer.Observer;
import com.melralin.library.util.DateUtil;
import com.melralin.library.widget.SimpleLoadingLayout;
import com.melralin.merchant.manage.main.MainActivity;
import com.melralin.merchant.manage.main.R;
import com.melralin.merchant.manage.main.api.FilterVenuesApi;
import com.melralin.merchant.manage.main.base.BaseApi;
import com.melralin.merchant.manage.main.base.BaseFragment;
import com.melralin.merchant.manage.main.base.BaseListAdapter;
import com.melralin.merchant.manage.main.model.FilterVenuesModel;
import com.melralin.merchant.manage.main.model.GroundInfoModel;
import com.melralin.merchant.manage.main.prefs.SportItemIdStore;
import com.melralin.merchant.manage.main.prefs.StadiumIdStore;
import com.melralin.merchant.manage.main.prefs.TokenStore;
import com.melralin.merchant.manage.main.view.validate.ValidateOrderListActivity;
import com.imageco.pos.zxinglib.activity.CaptureActivity;

import java.util.List;

public class IndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SimpleLoadingLayout.OnReloadClickListener {
    private String token;
    private String stadiumId;
    private String sportItemId;
    private String stadiumName;
    private String sportItemName;
    private GridView mGridView;
    private IndexGridAdapter adapter;
    private SimpleLoadingLayout mLoadingLayout;
    private TextView mIndexTitle, mIndexStadiumName, mIndexSportItemName, mTextCash;
    private View mIndexStadiumLayout;
    /**
     * Full tile set. icons and iconNames are paired by index, and the reduced set is cut from
     * these two arrays.
     */
    private int[] icons = new int[]{R.mipmap.icon_venues, R.mipmap.icon_validate, R.mipmap.icon_order};
    private String[] iconNames = new String[]{"\u573a\u5730\u7ba1\u7406", "\u9a8c\u8bc1\u6570\u636e", "\u8ba2\u5355\u6570\u636e"};
    /**
     * Tiles currently shown. They start as the full set and are reassigned after each successful
     * venue response.
     */
    private int[] itemIcons = new int[]{R.mipmap.icon_venues, R.mipmap.icon_validate, R.mipmap.icon_order};
    private String[] itemIconNames = new String[]{"\u573a\u5730\u7ba1\u7406", "\u9a8c\u8bc1\u6570\u636e", "\u8ba2\u5355\u6570\u636e"};
    private MainActivity mainActivity;
    private final Observer mObserver = new Observer() {
        @Override
        public void update(Object data) {
            if (data instanceof String) {
                // split takes a regex, so the pipe is escaped. For example, "12|5" gives stadiumId
                // "12" and sportItemId "5". Trailing empty strings are dropped, so "12|" has
                // length 1 and the notice is ignored.
                String[] splitData = data.toString().split("\\|");
                if (splitData.length == 2) {
                    stadiumId = splitData[0];
                    sportItemId = splitData[1];
                    getDefaultVenues();
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initView uses mGridView and the other views that findView assigns, so findView must
        // already have run.
        token = TokenStore.getToken(getContext());
        stadiumId = StadiumIdStore.getStadiumId(getContext());
        sportItemId = SportItemIdStore.getSportItemId(getContext());
        adapter = new IndexGridAdapter(getActivity());
        mGridView.setAdapter(adapter);
        getDefaultVenues();
        mIndexTitle.setText(getTitleText());
        // This subscription is paired with the removal in onDestroyView, so each created view
        // registers exactly once.
        MessageCenter.get(FilterVenueActivity.NOTICE_FILTER_VENUE).addObserver(mObserver);
    }

    @Override
    protected int loadView() {
        return R.layout.index_layout;
    }

    @Override
    protected void findView(View v) {
        mLoadingLayout = (SimpleLoadingLayout) v.findViewById(R.id.indexLoadingView);
        mGridView = (GridView) v.findViewById(R.id.indexGridView);
        mIndexTitle = (TextView) v.findViewById(R.id.indexTitle);
        mIndexStadiumLayout = v.findViewById(R.id.indexStadiumLayout);
        mIndexStadiumName = (TextView) v.findViewById(R.id.indexStadiumName);
        mIndexSportItemName = (TextView) v.findViewById(R.id.indexSportItemName);
        mTextCash = (TextView) v.findViewById(R.id.text_cash);
        mTextCash.setText("\u901a\u7968\u9a8c\u8bc1");
        // The cast requires the host activity to be MainActivity, because the selected ids and tab
        // switches go through it.
        mainActivity = (MainActivity) getActivity();
        setViewsClick(this, v.findViewById(R.id.userinfo),
                v.findViewById(R.id.scan),
                v.findViewById(R.id.cash),
                v.findViewById(R.id.filterVenueBtn));
        mLoadingLayout.setOnReloadClickListener(this);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, later filter notices would still call getDefaultVenues on a fragment whose
        // views are gone.
        MessageCenter.get(FilterVenueActivity.NOTICE_FILTER_VENUE).removeObserver(mObserver);
    }

    private void getDefaultVenues() {
        FilterVenuesApi api = new FilterVenuesApi(getContext());
        api._showLoadingLayout(mLoadingLayout);
        // The stadium header stays hidden until a response has been resolved, so stale names are
        // not shown while loading or after a failure.
        mIndexStadiumLayout.setVisibility(View.GONE);
        api.getFilterVenuesList(new BaseApi.ApiCallback<FilterVenuesModel>() {
            @Override
            protected void onSuccess(FilterVenuesModel response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    if (!response.getStadiumInfoList().isEmpty()) {
                        // Example: the stored stadium is "B", the list is [A, B], B's item ids are
                        // ["3", "5"] and the stored item is "7". The match stops at stadiumIndex 1
                        // with no item match, so groundIndex resets to 0 and item "3" is chosen.
                        // When no stadium matches, groundIndex is never moved from 0.
                        int stadiumIndex = 0;
                        int groundIndex = 0;
                        search:
                        for (; stadiumIndex < response.getStadiumInfoList().size(); stadiumIndex++) {
                            if (response.getStadiumInfoList().get(stadiumIndex).getVenuesId().equals(stadiumId)) {
                                for (; groundIndex < response.getStadiumInfoList().get(stadiumIndex).getGroundInfoList().size(); groundIndex++) {
                                    if (response.getStadiumInfoList().get(stadiumIndex).getGroundInfoList().get(groundIndex).getItemId().equals(sportItemId)) {
                                        break search;
                                    }
                                }
                                // No matching sport item: use the first ground of this stadium
                                groundIndex = 0;
                                break;
                            }
                        }
                        // No matching stadium: use the first stadium
                        if (stadiumIndex >= response.getStadiumInfoList().size()) {
                            stadiumIndex = 0;
                        }
                        List<GroundInfoModel> groundInfoModels = response.getStadiumInfoList().get(stadiumIndex).getGroundInfoList();
                        // The resolved ids overwrite the fields, so the filter screen and later
                        // reloads start from what is actually shown, even when a fallback was
                        // taken.
                        stadiumId = response.getStadiumInfoList().get(stadiumIndex).getVenuesId();
                        mainActivity.setStadiumId(stadiumId);
                        // A stadium without grounds gives an empty id and an empty name, and
                        // groundIndex is not used.
                        sportItemId = groundInfoModels.isEmpty() ? "" : groundInfoModels.get(groundIndex).getItemId();
                        mainActivity.setSportItemId(sportItemId);
                        stadiumName = response.getStadiumInfoList().get(stadiumIndex).getVenuesName();
                        sportItemName = groundInfoModels.isEmpty() ? "" : groundInfoModels.get(groundIndex).getItemName();
                        mIndexStadiumName.setText(stadiumName);
                        mIndexSportItemName.setText(sportItemName);
                        // Rule on the third character of the item type: "1" shows all three tiles.
                        // Anything else, or a stadium without items, drops the first tile, leaving
                        // {icon_validate, icon_order} and their names.
                        if (!groundInfoModels.isEmpty() && groundInfoModels.get(groundIndex).getItemType().substring(2, 3).equals("1")) {
                            // This assigns the same array objects, not copies.
                            itemIcons = icons;
                            itemIconNames = iconNames;
                        } else {
                            // Entries 1 and 2 of the full set are copied one slot down. For
                            // example, icons[1], which is icon_validate, lands in itemIcons[0].
                            itemIcons = new int[2];
                            itemIconNames = new String[2];
                            for (int i = 1; i < icons.length; i++) {
                                itemIcons[i - 1] = icons[i];
                                itemIconNames[i - 1] = iconNames[i];
                            }
                        }
                        mIndexStadiumLayout.setVisibility(View.VISIBLE);
                        // The grid re-reads getCount and getView, which now use the new arrays, so
                        // the tile count changes between 3 and 2.
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty stadium list gets its own loading-layout state, distinct from
                        // the one used on failure. A non-success response leaves the layout as it
                        // is.
                        mLoadingLayout.setViewState(2);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                mLoadingLayout.setViewState(1);
            }
        }, FilterVenuesApi.ALL);
    }

    /**
     * Today is formatted as yyyy-MM-dd, and the first entry of DateUtil.getDateWeekList is used
     * with slashes turned into dashes and the week appended. Any exception leaves the title empty.
     */
    private String getTitleText() {
        String result = "";
        try {
            String currentDate = DateUtil.formatDate(DateUtil.getCurrentTime(), "yyyy-MM-dd");
            List<DateWeekModel> dateWeekModels = DateUtil.getDateWeekList(currentDate, 2);
            DateWeekModel dateWeekModel = dateWeekModels.get(0);
            result = dateWeekModel.getDate().replace("/", "-") + " " + dateWeekModel.getWeek();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onReload() {
        getDefaultVenues();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userinfo:
                mainActivity.setCurrentTab(3);
                break;
            case R.id.filterVenueBtn:
                Intent filterVenueIntent = new Intent(getActivity(), FilterVenueActivity.class);
                // Passing the current ids lets the filter screen start from the shown selection.
                // This fragment listens for new ids on FilterVenueActivity.NOTICE_FILTER_VENUE.
                filterVenueIntent.putExtra("stadiumId", stadiumId);
                filterVenueIntent.putExtra("sportItemId", sportItemId);
                startActivity(filterVenueIntent);
                break;
            case R.id.scan:
                CaptureActivity.start(getActivity(), 1, "\u9a8c\u8bc1\u626b\u7801", false, 0);
                break;
            case R.id.cash:
                startActivity(new Intent(getActivity(), TerminalListActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tiles are matched by icon rather than position because the set shifts. Position 0 is the
        // venues tile in the full set but the validate tile in the reduced set.
        if (R.mipmap.icon_venues == itemIcons[position]) {
            mainActivity.setCurrentTab(0);
        }
        if (R.mipmap.icon_order == itemIcons[position]) {
            mainActivity.setCurrentTab(2);
        }
        if (R.mipmap.icon_validate == itemIcons[position]) {
            startActivity(new Intent(getActivity(), ValidateOrderListActivity.class));
        }
    }

    /**
     * The adapter has no data of its own and reads the fragment's current tile arrays. getItem and
     * getItemId return fixed values, so clicks rely only on position.
     */
    private class IndexGridAdapter extends BaseListAdapter {

        public IndexGridAdapter(Context context) {
            super(context);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.index_gridview_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
            ImageView imageView = viewHolder.obtainView(convertView, R.id.index_item_image);
            imageView.setImageResource(itemIcons[position]);
            TextView textView = viewHolder.obtainView(convertView, R.id.index_item_textview);
            textView.setText(itemIconNames[position]);
            return convertView;
        }

        @Override
        public int getCount() {
            // The count follows the names array, so itemIcons must be at least as long for getView
            // not to overrun it.
            return itemIconNames.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

}
