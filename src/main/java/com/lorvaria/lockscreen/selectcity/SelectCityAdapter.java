/*
 * Shows city search results, or a single status row while a search runs or when nothing was found.
 * isSearch takes precedence over isNoData: with either set getItemCount is 1 and the row shows the
 * searching text if isSearch is set, else the no-result text. Only with both false do rows come
 * from data, and only then do taps reach OnItemClickListener with the tapped CityInfo.
 */
package com.lorvaria.lockscreen.selectcity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.lockscreen.Bean.CityInfo;
import com.lorvaria.lockscreen.R;

import java.util.ArrayList;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder>{

    public interface OnItemClickListener{
        void onItemClick(CityInfo info);
    }

    private Context mContext;
    /**
     * When true, exactly one searching row is shown whatever data holds.
     */
    private boolean isSearch;
    /**
     * Must be non-null whenever isSearch and isNoData are both false, since getItemCount and
     * onBindViewHolder read it then.
     */
    private ArrayList<CityInfo> data;

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public ArrayList<CityInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CityInfo> data) {
        this.data = data;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setNoDataState(boolean noData) {
        isNoData = noData;
    }

    private OnItemClickListener onItemClickListener;
    private boolean isNoData;

    public boolean isNoData() {
        return isNoData;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item, null);
        // Kept for formatting the row text in onBindViewHolder; each holder is created before it
        // is bound, so the field is set by then.
        mContext = parent.getContext();
        // Holders look up clicks in the adapter's current list, so a later setData reaches them.
        return new ViewHolder(itemView, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(isNoData || isSearch){
            if(isSearch){
                holder.ivCityName.setText(R.string.searching);
            }else {
                holder.ivCityName.setText(R.string.no_result_find);
            }
        }else {
            CityInfo info = data.get(position);
            // The city_item string is formatted with region and then country as its two arguments.
            String locationInfo = mContext.getString(R.string.city_item, info.getRegion(), info.getCountry());
            holder.ivCityName.setText(locationInfo);
        }
    }


    @Override
    public int getItemCount() {
        // For example, isSearch true with five cities in data still gives 1 row; both flags false
        // with five cities gives 5.
        return isNoData || isSearch ? 1 : data.size();
    }

    /**
     * The listener is captured when a holder is created, so setOnItemClickListener has to be
     * called before the adapter builds holders, as the activity does before setAdapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView ivCityName;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            ivCityName = (TextView) itemView.findViewById(R.id.tv_city);
            ivCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Placeholder rows have no backing city
                    if(listener != null && data != null && !isNoData && !isSearch){
                        // getAdapterPosition gives the holder's current position, so the city
                        // passed matches the row the user actually tapped.
                        listener.onItemClick(data.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    private String hightlightText;
    public void setHightlightText(String text){
        this.hightlightText = text;
    }


}
