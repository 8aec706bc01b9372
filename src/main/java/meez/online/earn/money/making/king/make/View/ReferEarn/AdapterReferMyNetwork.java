/*
 * Binds referral network entries (name, joining date, earnings) into list rows and asks its
 * listener for the next page when the last row is bound. The list passed in is held, not copied,
 * so addNewData and clearAllData change the caller's list too. isProgress gates paging: binding
 * the last row calls onPagination once and closes the gate, and addNewData opens it again, so each
 * page that arrives can trigger at most one further request.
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

public class AdapterReferMyNetwork extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Variable Declaration
    private List<BeanReferMyNetwork.ResultBean> resultList;
    private Context mContext;
    private ReferAndEarnFragmentListener referAndEarnFragmentListener;
    /**
     * Stays false from the paging call until addNewData runs, so scrolling back and forth over the
     * last row does not repeat the request.
     */
    private boolean isProgress = true;

    //Constructor initialization
    public AdapterReferMyNetwork(Context context, List<BeanReferMyNetwork.ResultBean> list, ReferAndEarnFragmentListener referAndEarnFragmentListener) {
        mContext = context;
        resultList = list;
        this.referAndEarnFragmentListener = referAndEarnFragmentListener;
    }

    //ViewHolder class
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvJoiningDate, tvUserName, tvPayment;
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            tvUserName = v.findViewById(R.id.tvUserName);
            tvJoiningDate = v.findViewById(R.id.tvJoiningDate);
            tvPayment = v.findViewById(R.id.tvPayment);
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

        holder.tvUserName.setText(resultBean.getFirstname() + " " + resultBean.getLastname());
        holder.tvJoiningDate.setText(resultBean.getJoindate());
        holder.tvPayment.setText(resultBean.getEarningbythisuser());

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
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    /* ********************* For append new data  ******************** */
    public void addNewData(List<BeanReferMyNetwork.ResultBean> list) {
        if (list != null && list.size() > 0) {
            resultList.addAll(list);
            notifyDataSetChanged();
        }
        // The gate opens again even when the page was empty or null, so the next bind of the last
        // row may request again.
        isProgress = true;
    }

    /* ********************* For clear all data  ******************** */
    public void clearAllData() {
        // Clears the shared list but leaves isProgress as it is.
        resultList.clear();
        notifyDataSetChanged();
    }

}
