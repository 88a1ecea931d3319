/*
 * Renders the study home list of TeachingMaterialInfo entries, where each entry's bookType picks
 * one of three row styles: the SCB favorites card, a downloadable book, or the review-plan card.
 * onBindViewHolder first resets shared row state, then fills the content for that type, and then
 * applies download state from hasDownload and progress, which can replace the progress text set
 * earlier. setBooks and setEditMode both redraw every row. Edit mode hides the SCB and review
 * cards and shows a remove icon on books. One click listener, given through
 * setOnItemClickListener, is attached to every row.
 */
package cn.telleto.android.digitize.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.utils.PicassoHelper;

import co.mobiwise.library.ProgressLayout;

import welderex.hub.CollectionManager;
import welderex.hub.HtmlUtils;
import welderex.hub.ReviewPlanManager;
import welderex.hub.StringUtils;

import java.util.List;

public class StudyHomeBookViewAdapter extends RecyclerView.Adapter<StudyHomeBookViewAdapter.StudyHomeBookViewHolder> {
    /**
     * Stays null until setBooks is called; getItemCount then reports no rows, so the methods that
     * read it without a check are not reached.
     */
    private List<TeachingMaterialInfo> books;
    private Context context;
    private boolean editMode = false;
    /**
     * Null until setOnItemClickListener runs. Rows bound before that keep a null listener until
     * they are bound again.
     */
    private View.OnClickListener clickListener;

    public StudyHomeBookViewAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public StudyHomeBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_study_home_book_item, parent, false);
        return new StudyHomeBookViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull StudyHomeBookViewHolder holder, int position) {
        TeachingMaterialInfo tmi = this.books.get(position);

        // Holders are reused across positions, so these views are set on every bind to keep a
        // recycled row from showing the previous entry's state.
        holder.tvStudyBookItemTitle.setText(tmi.title);
        holder.ivStudyHomeBookRemove.setVisibility(View.GONE);
        holder.tvStudyBookItemGoldNum.setVisibility(View.GONE);

        holder.llProgress.setVisibility(View.VISIBLE);
        holder.tvStudyBookItemTitle.setTextColor(ContextCompat.getColor(context, R.color.main_detail_font_color));
        holder.rlStudyHomeBookContent.setBackgroundResource(R.drawable.base_white);

        if(tmi.hasNew){
            holder.ivStudyHomeBookFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivStudyHomeBookFlag.setVisibility(View.GONE);
        }

        // A bookType other than the three constants fills no type-specific views, but the shared
        // resets above and the download block below still run.
        switch (tmi.bookType){
            case TeachingMaterialInfo.VIEW_TYPE_SCB:
                // The row is hidden with GONE but still counts in getItemCount, so it keeps its
                // adapter position.
                if(editMode){
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
                holder.ivStudyHomeBookImage.setImageResource(R.mipmap.scb_icon);
                holder.tvStudyBookItemSubtitle.setVisibility(View.GONE);
                holder.tvStudyBookItemMessage.setVisibility(View.GONE);
                if(!tmi.hasDownload){
                    holder.tvStudyBookItemProgress.setText("未下载");
                }else{
                    int wordNum = CollectionManager.getInstance().getFavoriteCount(CollectionManager.TYPE_WORD);
                    int sentenceNum = CollectionManager.getInstance().getFavoriteCount(CollectionManager.TYPE_SENTENCE);
                    // A boolean resource decides whether the sentence count is shown. With 12
                    // words and 3 sentences the text reads 生词：12 个 , 例句：3个, and both numbers are
                    // wrapped in a font color tag.
                    if(context.getResources().getBoolean(R.bool.module_favorite_sentence)){
                        holder.tvStudyBookItemProgress.setText(StringUtils.toHtmlSpanned("生词：<font color='#E4504F'>" +wordNum +"</font> " +"个  ,  例句：<font color='#E4504F'>" +sentenceNum +"</font>" +"个"));
                    } else {
                        holder.tvStudyBookItemProgress.setText(StringUtils.toHtmlSpanned("生词：<font color='#E4504F'>" +wordNum +"</font> " +"个"));
                    }
                }
                break;
            case TeachingMaterialInfo.VIEW_TYPE_BOOK:
                PicassoHelper.setNetImage(tmi.cover, holder.ivStudyHomeBookImage);
                holder.tvStudyBookItemSubtitle.setText(tmi.subtitle);
                holder.tvStudyBookItemMessage.setText(tmi.introduction);
                // This overrides the GONE set at the top of the bind, so the remove icon appears
                // only on book rows in edit mode.
                holder.ivStudyHomeBookRemove.setVisibility(editMode ? View.VISIBLE : View.GONE);
                if(!tmi.hasDownload){
                    holder.tvStudyBookItemProgress.setText("未下载");
                }else{
                    // studyProgress is inserted as a plain number before a percent sign; 40 gives
                    // 已完成：40%, with the number colored.
                    holder.tvStudyBookItemProgress.setText(StringUtils.toHtmlSpanned("已完成：" +"<font color='#E4504F'>" +tmi.studyProgress+ "</font>" +"%"));
                }
                break;
            case TeachingMaterialInfo.VIEW_TYPE_REVIEW:
                if(editMode){
                    holder.itemView.setVisibility(View.GONE);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
                holder.ivStudyHomeBookImage.setImageResource(R.mipmap.study_review);
                holder.tvStudyBookItemSubtitle.setVisibility(View.GONE);
                holder.tvStudyBookItemMessage.setVisibility(View.GONE);
                //获取复习单词的数量
                int reviewWordsCount = CollectionManager.getInstance().getReviewWordCount();
                StringBuffer tips = new StringBuffer();
                // With no review words, tip_0 is shown. Otherwise, if nothing is due tomorrow,
                // tip_2 is shown when overdue reviews exist and tip_0 when none do. If something
                // is due tomorrow, tip_1 is formatted with the overdue count and then tomorrow's
                // count. For example, 5 overdue and 8 due tomorrow fill tip_1 with 5 and 8, each
                // inside a font tag.
                if(reviewWordsCount > 0){
                    int tomrrowReviews = CollectionManager.getInstance().getTomorrowReviewCount();
                    int overdueRevies = ReviewPlanManager.getInstance().getOverdueReviewCount();
                    if(tomrrowReviews == 0){
                        if(overdueRevies > 0){
                            tips.append(context.getString(R.string.home_review_plan_tip_2));
                        } else {
                            tips.append(context.getString(R.string.home_review_plan_tip_0));
                        }
                    } else {
                        tips.append(context.getString(R.string.home_review_plan_tip_1, "<font color='#E4504F'>"+overdueRevies+"</font>", "<font color='#E4504F'>" +tomrrowReviews+ "</font>"));
                    }
                }else {
                    tips.append(context.getString(R.string.home_review_plan_tip_0));
                }
                // The tip may contain font tags from tip_1, so it is parsed as HTML rather than
                // set as plain text.
                holder.tvStudyBookItemProgress.setText(HtmlUtils.fromHtmlSafe(tips.toString()));

                break;
        }

        // This block runs for every type after the switch. For an entry that is not downloaded, it
        // replaces whatever progress text the case set. A negative progress means no download is
        // under way, so the bar is reset and 未下载 is shown. Otherwise a progress of 30 sets the bar
        // to 30 and formats download_progress_show with "30%".
        if(!tmi.hasDownload){
            if(tmi.progress < 0){
                holder.progressLayout.reset();
                holder.tvStudyBookItemProgress.setText("未下载");
            } else {
                // Progress updates rebind the same row repeatedly, and the isRunning check starts
                // the bar only once instead of on each rebind.
                if(!holder.progressLayout.isRunning()){
                    holder.progressLayout.start();
                }
                holder.progressLayout.setProgress(tmi.progress);
                holder.tvStudyBookItemProgress.setText(context.getString(R.string.download_progress_show, tmi.progress + "%"));
            }
            holder.progressLayout.setVisibility(View.VISIBLE);
        } else {
            // Downloaded entries reset and hide the bar, so a recycled row never shows another
            // entry's download.
            holder.progressLayout.reset();
            holder.progressLayout.setVisibility(View.GONE);
        }

        // Every row shares one listener, so the listener has to work out the clicked entry from
        // the view it receives.
        holder.itemView.setOnClickListener(this.clickListener);

    }

    /**
     * The given list is stored by reference, and getBooks returns that same list.
     */
    public void setBooks(List<TeachingMaterialInfo> books) {
        this.books = books;
        notifyDataSetChanged();
    }

    /**
     * Edit mode changes the visibility of the SCB and review rows and of the remove icons, so all
     * rows are redrawn.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(books) ? 0 : books.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the bookType, so each kind of row gets its own pool of recycled
        // holders, even though onCreateViewHolder inflates the same layout for all of them.
        TeachingMaterialInfo tmi = this.books.get(position);
        return tmi.bookType;
    }

    public class StudyHomeBookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_study_book_item_title) TextView tvStudyBookItemTitle;
        @BindView(R.id.tv_study_book_item_subtitle) TextView tvStudyBookItemSubtitle;
        @BindView(R.id.tv_study_book_item_message) TextView tvStudyBookItemMessage;
        @BindView(R.id.tv_study_book_item_progress) TextView tvStudyBookItemProgress;
        @BindView(R.id.tv_study_book_item_gold_num) TextView tvStudyBookItemGoldNum;
        @BindView(R.id.ll_progress) LinearLayout llProgress;
        @BindView(R.id.iv_study_home_book_image) ImageView ivStudyHomeBookImage;
        @BindView(R.id.rl_study_home_book_content) RelativeLayout rlStudyHomeBookContent;
        @BindView(R.id.iv_study_home_book_remove) ImageView ivStudyHomeBookRemove;
        @BindView(R.id.iv_study_home_book_flag) ImageView ivStudyHomeBookFlag;
        @BindView(R.id.progress_layout) ProgressLayout progressLayout;
        StudyHomeBookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public List<TeachingMaterialInfo> getBooks(){
        return this.books;
    }

    public boolean isEditMode(){
        return this.editMode;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }
}
