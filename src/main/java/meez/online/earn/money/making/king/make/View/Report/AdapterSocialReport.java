/*
 * Binds social report rows (image, title, click total, rate) into a RecyclerView and asks a
 * SocialReportListener for the next page once the last row is bound. The adapter keeps the
 * caller's list and changes it in place in addNewData and clearAllData. The isProgress flag allows
 * at most one onPagination call per page. Binding the last row clears the flag, and addNewData
 * sets it again whether or not any rows arrived.
 */
package meez.online.earn.money.making.king.make.View.Report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.Custom.RoundedImageView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class AdapterSocialReport
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BeanReportSocial.ResultBean> resultBeansList;
    // true while the next page may be requested once the last item is bound
    private boolean isProgress = true;
    private SocialReportListener socialReportListener;

    public AdapterSocialReport(Context mContext,
                               List<BeanReportSocial.ResultBean> resultBeansList, SocialReportListener socialReportListener) {
        this.mContext = mContext;
        this.resultBeansList = resultBeansList;
        this.socialReportListener = socialReportListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_report_task, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final BeanReportSocial.ResultBean resultBean = resultBeansList.get(position);

        Util.setGlideImage(mContext, viewHolder.ivTagImage, resultBean.getImageurl());

        viewHolder.tvTitle.setText(resultBean.getTitle());
        Util.setGlideImage(mContext, viewHolder.ivTagImage, resultBean.getImageurl());
        // The label is the total_clicks string with the click count appended directly; no
        // separator is added here.
        viewHolder.tvPaidClick.setText(mContext.getResources().getString(R.string.total_clicks) + resultBean.getNoofclicks());
        viewHolder.tvTotalPoint.setText(resultBean.getRate());





        //region"Pagination
        if ((position == resultBeansList.size() - 1) && isProgress) {
            socialReportListener.onPagination(position);
            isProgress = false;
        }
        //endregion
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return resultBeansList.size();
    }

    /**
     * Appends only a non-empty page. A null or empty page leaves the rows unchanged but still
     * re-arms pagination, so the next bind of the last row asks again.
     */
    public void addNewData(List<BeanReportSocial.ResultBean>
                                   resultBeanList) {
        if (resultBeanList != null && resultBeanList.size() > 0) {
            this.resultBeansList.addAll(resultBeanList);
            notifyDataSetChanged();
        }
        isProgress = true;
    }

    /**
     * Empties the list in place, so the list the caller passed to the constructor is emptied too.
     */
    public void clearAllData() {
        this.resultBeansList.clear();
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvTitle, tvPaidClick, tvTotalPoint;
        public View rootView;
        public RoundedImageView ivTagImage;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.tvTitle = rootView.findViewById(R.id.tvTitle);
            this.ivTagImage = rootView.findViewById(R.id.ivTagImage);
            this.tvPaidClick = rootView.findViewById(R.id.tvPaidClick);
            this.tvTotalPoint = rootView.findViewById(R.id.tvTotalPoint);



        }

    }
}
