/*
 * Shows social tasks in a RecyclerView, opens SocialTaskDetail when a task is tapped, and asks a
 * SocialTaskAdapterListener for the next page once the last row is bound. The task list and the
 * process message come from the BeanSocialTask given to the constructor, and addNewData later
 * replaces or extends that list. Each holder created is also kept in viewHolderList, which
 * sizeMangeView resizes by index. The isProgress flag allows one page request until addNewData
 * re-arms it.
 */
package meez.online.earn.money.making.king.make.View.SocialTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import meez.online.earn.money.making.king.make.Custom.CustomTextView;
import meez.online.earn.money.making.king.make.R;
import meez.online.earn.money.making.king.make.Util.Util;

public class AdapterSocialTask
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = AdapterSocialTask.class.getSimpleName();
    private Context mContext;
    private List<BeanSocialTask.ResultBean> resultBeanList;
    // true while the next page may be requested once the last item is bound
    private boolean isProgress = true;
    private SocialTaskAdapterListener socialTaskAdapterListener;
    private String mNote;
    /**
     * The Handler is tied to the looper of the thread that builds the adapter, and addNewData
     * posts its refresh through it.
     */
    private Handler handler;
    private List<ViewHolder> viewHolderList;
    private float dpHeight, dpWidth;

    public AdapterSocialTask(Context mContext, BeanSocialTask beanSocialTask, SocialTaskAdapterListener
            socialTaskAdapterListener) {
        this.mContext = mContext;
        this.resultBeanList = beanSocialTask.getResult();
        this.mNote = beanSocialTask.getProcessMsg();
        this.socialTaskAdapterListener = socialTaskAdapterListener;
        this.handler = new Handler();
        this.viewHolderList = new ArrayList<>();
        // dpHeight and dpWidth are the screen size in density-independent pixels; for example,
        // 1080 px wide at density 3 gives 360. Here they are only logged.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        Log.e(TAG, "AdapterSocialTask:>>>" + dpHeight + ">>>>dpWidth:" + dpWidth);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_social_task, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The list index is the holder's creation order, not its adapter position.
        viewHolderList.add(holder);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        final BeanSocialTask.ResultBean resultBean = resultBeanList.get(position);
        // An empty count from the server is shown as 0, because matches("") is true only for the
        // empty string.
        if (resultBean.getNoofclicks().matches("")) {
            viewHolder.tvTotalView.setText("0");
        } else {
            viewHolder.tvTotalView.setText(resultBean.getNoofclicks());
        }

        if (resultBean.getTotaltaskpoint().matches("")) {
            viewHolder.tvTotalPoint.setText("0");
        } else {
            viewHolder.tvTotalPoint.setText(resultBean.getTotaltaskpoint());
        }

        Util.setGlideImage(mContext, viewHolder.ivTagImage, resultBean.getImageurl());

        viewHolder.tvTitle.setText(resultBean.getTitle());

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity, because the cast is used for the transition
                // animation after the detail screen starts. The tapped bean and the process
                // message are passed as extras.
                final Activity activity = (Activity) mContext;
                final Intent intent = new Intent(mContext, SocialTaskDetail.class);
                intent.putExtra("BEAN_SOCIAL_TASK_TAG", resultBean);
                intent.putExtra("mNote", mNote);
                mContext.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        //region"Pagination
        if ((position == resultBeanList.size() - 1) && isProgress) {
            socialTaskAdapterListener.onPagination(position);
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
        return resultBeanList.size();
    }

    public void addNewData(List<BeanSocialTask.ResultBean>
                                   resultBeanList, int pageNumber) {
        if (pageNumber == 1) {
            this.resultBeanList = resultBeanList;
        } else {
            this.resultBeanList.addAll(resultBeanList);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdapterSocialTask.this.notifyDataSetChanged();
            }
        });

        isProgress = true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView
                tvTotalView, tvTotalPoint, tvTitle;
        public View rootView;
        public RelativeLayout
                layoutSocialHeader, rlSocialMain;
        public ImageView ivTagImage;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.tvTotalView = rootView.findViewById(R.id.tvTotalView);
            this.tvTotalPoint = rootView.findViewById(R.id.tvTotalPoint);
            this.layoutSocialHeader = rootView.findViewById(R.id.layoutSocialHeader);
            this.rlSocialMain = rootView.findViewById(R.id.rlSocialMain);
            this.ivTagImage = rootView.findViewById(R.id.ivTagImage);
            this.tvTitle = rootView.findViewById(R.id.tvTitle);



        }

    }

    /**
     * Sets fixed dp450-by-dp250 layout parameters on the holder stored at that index in
     * viewHolderList. The new size takes effect when that view is next laid out.
     */
    public void sizeMangeView(int position) {
        this.viewHolderList.get(position).rlSocialMain.getLayoutParams().height = mContext.getResources().getDimensionPixelSize(R.dimen.dp450);
        this.viewHolderList.get(position).rlSocialMain.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen.dp250);

    }
}
