/*
 * Binds a list of task results to rows that show an image, title, rate and a status icon, and
 * turns row clicks into calls on a TodayTaskAdapterListener. The hosting screen feeds pages in
 * through addNewData: page 1 replaces the list and any other page is appended. onBindViewHolder
 * asks the listener for the next page once the last row is bound. A click records the row index in
 * taskStartPosition, and setTaskCompleted later uses that index to mark the task done or failed,
 * update the home total and, in some filters, drop the row.
 */
package meez.online.earn.money.making.king.make.View.TodayTask;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;
import meez.online.earn.money.making.king.make.View.HomeActivity;

public class AdapterTodayTask extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; page 1 swaps in the caller's list, and later pages are appended to
     * the list already held.
     */
    private List<BeanTodayTask.ResultBean> resultBeanList;
    private Context mContext;
    /**
     * Task filter; setTaskCompleted replaces it and uses it to decide whether a finished task's
     * row is removed.
     */
    private String mType;
    private TodayTaskAdapterListener todayTaskAdapterListener;
    /**
     * Lets onPagination fire once per page: cleared when the last row asks for more, and set again
     * only when a page other than 1 is appended.
     */
    private boolean isProgress = true;
    /**
     * Created on the constructing thread and used to queue a deferred full refresh from
     * addNewData.
     */
    private Handler handler;
    /**
     * Index of the last clicked row, -1 before any click; setTaskCompleted does nothing to the
     * list while it is -1.
     */
    private int taskStartPosition = -1;

    public AdapterTodayTask(Context mContext, String mType, List<BeanTodayTask.ResultBean> resultBeanList, TodayTaskAdapterListener todayTaskAdapterListener) {
        this.mContext = mContext;
        this.mType = mType;
        this.resultBeanList = resultBeanList;
        this.todayTaskAdapterListener = todayTaskAdapterListener;
        this.handler = new Handler();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_today_task, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        final BeanTodayTask.ResultBean resultBean = resultBeanList.get(position);
        //set Images
        Util.setGlideImage(mContext, holder.ivTagImage, resultBean.getImageurl());
        //SET Data
        holder.tvTagLine.setText(resultBean.getTitle());
        holder.tvMoney.setText(resultBean.getRate());

        // Status comes from isbounce: "0" is done (green) and "1" is failed (red); anything else,
        // such as an empty string, shows the view icon in black.
        if (resultBean.getIsbounce().matches("0")) {
            holder.ivTaskComplete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.task_completed));
            holder.ivTaskComplete.setColorFilter(mContext.getResources().getColor(R.color.colorGreen), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else if (resultBean.getIsbounce().matches("1")) {
            holder.ivTaskComplete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.task_uncompleted));
            holder.ivTaskComplete.setColorFilter(mContext.getResources().getColor(R.color.colorRed), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.ivTaskComplete.setImageDrawable(mContext.getResources().getDrawable(R.drawable.task_view));
            holder.ivTaskComplete.setColorFilter(mContext.getResources().getColor(R.color.colorBlack), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the checks, so a click on a finished task also becomes the target
                // of a later setTaskCompleted.
                taskStartPosition = position;
                // Only tasks not yet done (empty status) or failed ("1") can be started; "0" and
                // any other value give the already-completed toast.
                if (resultBean.getIsbounce() != null && (resultBean.getIsbounce().length() == 0 ||
                        resultBean.getIsbounce().matches("1"))) {
                    // An isbrowseropen of "1" takes the tracking-and-browser path with the task id
                    // and link; other values hand the whole row to the listener.
                    if (resultBean.getIsbrowseropen().matches("1")) {
                        todayTaskAdapterListener.onOpenChrome(resultBean.getTaskid(), resultBean.getLink());
                    } else {
                        todayTaskAdapterListener.onTodayTaskClickListener(resultBean);
                    }
                } else {
                    Util.showToast(mContext, mContext.getResources().getString(R.string.task_already_completed));
                }
            }
        });

        // Request the next page once the last item is shown
        if ((position == resultBeanList.size() - 1) && isProgress) {
            // With 10 rows this fires when position 9 is bound; clearing the flag stops rebinds of
            // that row from asking again before the next page arrives.
            todayTaskAdapterListener.onPagination(position);
            isProgress = false;
        }
    }

    @Override
    public int getItemCount() {
        return resultBeanList.size();
    }

    /**
     * A page number of 1 swaps the list reference with no immediate notify; any other page adds to
     * the held list.
     */
    public void addNewData(List<BeanTodayTask.ResultBean> resultBeanList, int mPageNo) {
        if (mPageNo == 1) {
            this.resultBeanList = resultBeanList;
        } else {
            // Example: with 10 rows held and 10 new ones, the inserted range starts at 10 with
            // count 10, covering rows 10 to 19.
            int start = this.resultBeanList.size();
            this.resultBeanList.addAll(resultBeanList);
            notifyItemRangeInserted(start, resultBeanList.size());
            setSpecialTaskData();
            notifyDataSetChanged();
            // Re-arms pagination so that the new last row can request the following page.
            isProgress = true;
        }
        // Posting queues one more full refresh on the handler's thread, to run after this call
        // returns; for page 1 it is the only notify.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    private void setSpecialTaskData() {
    }

    /**
     * Applies the result of the task started from taskStartPosition. Completion sets status "0"
     * and adds the row's rate to the home total through HomeActivity; failure sets "1". In the
     * "pending" filter the row is removed either way and in "bounce" only on completion; in any
     * other filter it stays and rebinds with its new icon. Any exception, such as a context that
     * is not a HomeActivity, is printed, and the steps after it are skipped.
     */
    public void setTaskCompleted(boolean isComplete, String mType) {
        this.mType = mType;
        try {
            if (isComplete) {
                if (taskStartPosition != -1) {
                    resultBeanList.get(taskStartPosition).setIsbounce("0");

                    ((HomeActivity) mContext).setHomeTotalPayment(resultBeanList.get(taskStartPosition).getRate());

                    if (mType.equalsIgnoreCase("pending")) {
                        resultBeanList.remove(taskStartPosition);
                    } else if (mType.equalsIgnoreCase("bounce")) {
                        resultBeanList.remove(taskStartPosition);
                    }
                    notifyDataSetChanged();
                }


            } else {
                if (taskStartPosition != -1) {
                    resultBeanList.get(taskStartPosition).setIsbounce("1");
                    if (mType.equalsIgnoreCase("pending")) {
                        resultBeanList.remove(taskStartPosition);
                    }

                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAllData() {
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it shifts when rows are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is reused only at the
        // position it was made for.
        return position;
    }

    /**
     * Looks up its child views once at creation; rootView is the whole row and receives the click
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView tvTagLine, tvTaskComplete, tvMoney;
        public View rootView;
        public ImageView ivTagImage, ivTaskComplete;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ivTagImage = itemView.findViewById(R.id.ivTagImage);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            tvTagLine = itemView.findViewById(R.id.tvTagLine);
            tvTaskComplete = itemView.findViewById(R.id.tvTaskComplete);
            ivTaskComplete = itemView.findViewById(R.id.ivTaskComplete);
        }

    }
}
