/*
 * Holds a list of referral network results and feeds it to a RecyclerView, with the same one-shot
 * paging gate as the network adapter. The caller's list is kept without copying. Binding the last
 * row calls onPagination once and closes the gate, and addNewData opens it again. clearAllData
 * empties the shared list.
 */
package meez.online.earn.money.making.king.make.View.ReferEarn;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;

public class AdapterReferMyNetworkDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Variable Declaration
    private List<BeanReferMyNetwork.ResultBean> resultList;
    private Context mContext;
    private ReferAndEarnFragmentListener referAndEarnFragmentListener;
    /**
     * True means the next bind of the last row may ask for another page; it is set false right
     * after asking.
     */
    private boolean isProgress = true;

    //Constructor initialization
    public AdapterReferMyNetworkDetail(Context context, List<BeanReferMyNetwork.ResultBean> list, ReferAndEarnFragmentListener referAndEarnFragmentListener) {
        mContext = context;
        resultList = list;
        this.referAndEarnFragmentListener = referAndEarnFragmentListener;
    }

    //ViewHolder class
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvDate, tvTaskType, tvTaskAmount;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            tvDate = v.findViewById(R.id.tvDate);
            tvTaskType = v.findViewById(R.id.tvTaskType);
            tvTaskAmount = v.findViewById(R.id.tvTaskAmount);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_refer_my_network, viewGroup, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = ((ViewHolder) viewHolder);
        BeanReferMyNetwork.ResultBean resultBean = resultList.get(i);

        //call for pagination
        if (i == resultList.size() - 1 && isProgress) {
            referAndEarnFragmentListener.onPagination(i);
            isProgress = false;
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps RecyclerView from reusing a holder across positions.
        return position;
    }

    /* ********************* For append new data  ******************** */
    public void addNewData(List<BeanReferMyNetwork.ResultBean> list) {
        // Empty or null pages add nothing and skip the redraw, but the gate below still opens
        // again.
        if (list != null && list.size() > 0) {
            resultList.addAll(list);
            notifyDataSetChanged();
        }
        isProgress = true;
    }

    /* ********************* For clear all data  ******************** */
    public void clearAllData() {
        // The list belongs to the caller, so it is emptied for them as well; the paging gate is
        // left unchanged.
        resultList.clear();
        notifyDataSetChanged();
    }

}
