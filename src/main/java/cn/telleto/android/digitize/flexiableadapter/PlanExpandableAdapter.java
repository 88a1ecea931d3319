/*
 * Drives an expandable word-plan list: updateData turns each Section into a PlanHeaderItem holding
 * one PlanSubItem per CollectionItem and replaces the adapter's data. Each PlanSubItem shows a
 * word and its definition from a cache, plus a familiarity icon. It then shows either a
 * pronunciation button (planMode 1) or a plan checkbox (planMode 0), whose state comes from the
 * shared plannedInfos map keyed by word id. Toggling is delegated to PlanToggleListener, and
 * expanding by position notifies ExpandListener before FlexibleAdapter inserts the sub items.
 * planMode and plannedInfos are read at bind time, so updateData must run before rows are bound.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.dictionary.inside.Pronounce;
import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.DictCheckBox;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.CollectionItem;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.ExpandableItem;
import welderex.hub.FlexibleViewHolder;
import welderex.hub.HtmlUtils;
import eu.davidea.flexibleadapter.items.IFlexible;
import welderex.hub.IFlexibleItem;
import welderex.hub.ImageLoader;
import welderex.hub.Logger;
import welderex.hub.Section;
import welderex.hub.SectionItem;
import welderex.hub.SectionableItem;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;
import welderex.hub.HeaderItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PlanExpandableAdapter extends FlexibleAdapter<SectionItem> {

    private static final String TAG = "PlanExpandableAdapter";
    /**
     * Reused across updateData calls: it is cleared and refilled each time before being passed to
     * updateDataSet.
     */
    private List<SectionItem> rootItems = new ArrayList<>();
    private PlanToggleListener planToggleListener;
    private Context context;
    private ExpandListener expandListener;
    /**
     * A value of 1 shows the pronunciation button and 0 shows the plan checkbox; for any other
     * value bindViewHolder leaves both views' visibility as it was.
     */
    private int planMode;
    private boolean showCheckbox;
    /**
     * Held by reference and not copied, so changes that the caller or the toggle listener make to
     * this map are seen on the next bind or click.
     */
    private LinkedHashMap<Integer, CollectionInfo> plannedInfos;


    public PlanExpandableAdapter(Context context, @Nullable Object listener, ExpandListener expandListener, PlanToggleListener planToggleListener) {
        // Starts with an empty list, and the true flag turns on stable ids in FlexibleAdapter; the
        // real items arrive later through updateData.
        super(new ArrayList<>(), listener, true);
        this.context = context;
        this.expandListener = expandListener;
        this.planToggleListener = planToggleListener;
        // Called in the constructor, before any items exist, so that headers flagged as expanded
        // are opened once updateData loads them.
        expandItemsAtStartUp();
        setAutoCollapseOnExpand(false);
        setAutoScrollOnExpand(false);
        setAnimationOnForwardScrolling(false);
        setAnimationEntryStep(true);
    }

    /**
     * Builds one header for headerData that starts expanded, and attaches each child as a
     * PlanSubItem that points back to it. Ids combine the header class name, the index and a -SUB
     * suffix, so the third child of header 2 gets the id PlanHeaderItem2-SUB2.
     */
    private AbstractModelItem buildHeader(int headerIndex, Section headerData) {
        PlanHeaderItem plannedSpecBean = new PlanHeaderItem(PlanHeaderItem.class.getSimpleName() + headerIndex, true, headerData);
        plannedSpecBean.setTitle("Expandable Header " + headerIndex);

        List childList = headerData.getItems();

        for (int i = 0; i < childList.size(); i++) {
            // Each element must be a CollectionItem, or the cast throws ClassCastException.
            PlanSubItem scbSubItem = new PlanSubItem(context, plannedSpecBean.getId() + "-SUB" + i, (CollectionItem) childList.get(i));
            scbSubItem.setHeader(plannedSpecBean);
            plannedSpecBean.addSubItem(scbSubItem);
        }
        return plannedSpecBean;
    }

    @Override
    public int expand(SectionItem item) {
        Logger.debug("CollectionExpandableAdapter", "expand");
        return super.expand(item);
    }

    /**
     * Replaces the whole list: stores the mode and the plan map for later binds, rebuilds one
     * header per Section in order, and installs them without animation. With sections of 3 and 0
     * items, the list gets PlanHeaderItem0 with three sub items and an empty PlanHeaderItem1.
     */
    public void updateData(List<Section> headerDatas, int planMode, boolean showCheckbox, LinkedHashMap<Integer, CollectionInfo> infos) {
        rootItems.clear();
        this.planMode = planMode;
        this.showCheckbox = showCheckbox;
        this.plannedInfos = infos;
        // A null or empty list clears the adapter instead of keeping the old rows.
        if (!StringUtils.isEmptyList(headerDatas)) {
            for (int i = 0; i < headerDatas.size(); i++) {
                rootItems.add(buildHeader(i, headerDatas.get(i)));
            }
            updateDataSet(rootItems, false);
            // Forces every row to rebind, so a changed planMode or plan map shows even on rows
            // that the dataset update treats as unchanged.
            notifyDataSetChanged();
        } else {
            updateDataSet(new ArrayList<SectionItem>(), false);
            notifyDataSetChanged();
        }

    }

    @Override
    public int expand(@IntRange(from = 0L) int position) {
        Logger.debug("CollectionExpandableAdapter", "expand" + position);
        // The listener runs before super.expand, so it sees the adapter before the sub items are
        // inserted below position.
        if (expandListener != null) {
            expandListener.onExpand(position);
        }
        return super.expand(position);

    }


    public interface ExpandListener {
        void onExpand(int position);
    }

    public interface PlanToggleListener {
        void onPlanToggled(CollectionInfo info);
    }

    /**
     * 头部放置固定位置需要的View
     */
    private FrameLayout headerLayout;

    public FrameLayout getHeaderLayout() {
        return headerLayout;
    }

    public void setHeaderLayout(FrameLayout headerLayout) {
        this.headerLayout = headerLayout;
    }


    public class PlanSubItemHolder extends FlexibleViewHolder {

        @BindView(R.id.img_is_plan)
        DictCheckBox imgIsPlan;
        @BindView(R.id.wordSoundIV)
        FontImageView wordSoundIV;
        @BindView(R.id.tv_word)
        BaseTextView textWord;
        @BindView(R.id.tv_def)
        BaseTextView textDef;
        @BindView(R.id.text_familiar)
        ImageView textFamiliar;
        @BindView(R.id.plan_item_layout)
        RelativeLayout itemLayout;

        public PlanSubItemHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Sub item of the header (parent).
     */
    class PlanSubItem extends AbstractModelItem<PlanSubItemHolder> implements IFlexibleItem<PlanSubItemHolder, HeaderItem>, SectionableItem {

        HeaderItem header;
        private Context context;
        private CollectionItem wordData;
        private InsideData info;
        /**
         * Indexed by familiar minus one, so familiar values 1 to 4 pick the four icons in order,
         * and any other value makes get throw.
         */
        private List<Integer> familiarIcons = Arrays.asList(R.mipmap.image_scb_right_familiar01, R.mipmap.image_scb_right_familiar02, R.mipmap.image_scb_right_familiar03, R.mipmap.image_scb_right_familiar04);

        public PlanSubItem(Context context, String id, CollectionItem wordData) {
            super(id);
            this.context = context;
            this.wordData = wordData;
        }


        @Override
        public int getLayoutRes() {
            return R.layout.word_plan_item;
        }

        @Override
        public boolean filter(Serializable constraint) {
            return false;
        }

        @Override
        public PlanSubItemHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new PlanSubItemHolder(view, adapter);
        }

        @Override
        public void bindViewHolder(final FlexibleAdapter adapter, final PlanSubItemHolder holder, int position, List payloads) {
            if (wordData != null) {
                // Looks up the cached definition once and keeps it; a null result is looked up
                // again on every bind.
                if (info == null)
                    info = DataCache.getInstance().findInsideData(String.valueOf(wordData.uwid));

                Definition def = info;
                if (def != null) {
                    holder.textDef.setVisibility(StringUtils.isEmpty(def.getDef()) ? View.GONE : View.VISIBLE);
                    holder.textDef.setText(HtmlUtils.fromHtmlSafe(HtmlUtils.wrapSupSub(info.getDef())));
                    holder.textWord.setText(HtmlUtils.fromHtmlSafe(HtmlUtils.wrapSupSub(info.getWord())));
                }

                // Checked exactly when the shared plan map holds this word's uwid; the tint is
                // applied again after the state is set.
                holder.imgIsPlan.setChecked(plannedInfos.containsKey(wordData.uwid));
                ImageLoader.with(context).load(holder.imgIsPlan.getDrawable()).color(R.color.default_button_bg_color).tint().into(holder.imgIsPlan);
                // For example, familiar 2 selects index 1, the second icon.
                holder.textFamiliar.setImageResource(familiarIcons.get(wordData.familiar - 1));
            }

            // Pronunciation mode: the checkbox is hidden, and the sound button appears only when
            // the first pronunciation entry has a name; otherwise it is INVISIBLE and keeps its
            // space in the row.
            if (planMode == 1) {
                holder.imgIsPlan.setVisibility(View.GONE);
                if (info != null && !StringUtils.isEmptyList(info.getPronounceList())) {
                    if (StringUtils.isEmpty(info.getPronounceList().get(0).getName())) {
                        holder.wordSoundIV.setVisibility(View.INVISIBLE);
                    } else {
                        holder.wordSoundIV.setVisibility(View.VISIBLE);
                        holder.wordSoundIV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads info at click time rather than bind time, and needs
                                // context to be a BaseActivity, or the cast throws.
                                if (info != null) {
                                    List<Pronounce> pronounceList = info.getPronounceList();
                                    if (!StringUtils.isEmptyList(pronounceList)) {
                                        Pronounce pronunce = pronounceList.get(0);
                                        ((BaseActivity) context).loadImageWithActivation(info.getUwid(), pronunce.getName(), pronunce.getLang(), "5", (FontImageView) v);
                                    }
                                }

                            }
                        });
                    }
                } else {
                    holder.wordSoundIV.setVisibility(View.INVISIBLE);
                }

            } else if (planMode == 0) {
                // Plan mode: the sound button is removed from the layout and the checkbox is
                // shown.
                holder.wordSoundIV.setVisibility(View.GONE);
                holder.imgIsPlan.setVisibility(View.VISIBLE);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox is then set from the map again, so it shows whatever the
                        // listener left in plannedInfos rather than simply flipping.
                        if (planToggleListener != null) {
                            planToggleListener.onPlanToggled(wordData);
                        }
                        holder.imgIsPlan.setChecked(plannedInfos.containsKey(wordData.uwid));
                    }
                };

                // The whole row acts as the toggle, not only the checkbox.
                holder.itemLayout.setOnClickListener(clickListener);
            }

        }

        @Override
        public HeaderItem getHeader() {
            return header;
        }

        @Override
        public void setHeader(HeaderItem header) {
            this.header = header;
        }
    }


    /**
     * Header row for one Section: the title text depends on the section type, the subtitle is its
     * item count, and the arrow points up when the row is expanded.
     */
    class PlanHeaderItem extends AbstractModelItem<SentenceCollectionHeaderViewHolder> implements ExpandableItem<SentenceCollectionHeaderViewHolder, PlanSubItem>, HeaderItem<SentenceCollectionHeaderViewHolder> {

        private boolean expanded;
        private List<PlanSubItem> subItems = new ArrayList<>();
        private Section headData;

        public PlanHeaderItem(String id, boolean expanded, final Section headData) {
            super(id);
            this.expanded = expanded;
            this.headData = headData;
        }


        @Override
        public void bindViewHolder(final FlexibleAdapter adapter, final SentenceCollectionHeaderViewHolder holder, final int position, List payloads) {

            // An empty value gives an empty title whatever the type.
            if (!StringUtils.isEmpty(headData.value)) {
                switch (headData.type) {
                    case 0://time
                        // Type 0 values must parse as a long, or Long.valueOf throws; the number
                        // is multiplied by 1000 before formatting, so 90 is passed as 90000.
                        long realTime = Long.valueOf(headData.value);
                        holder.title.setText(TimeUtils.formatTime(realTime * 1000, ""));
                        break;
                    case 2://pos
                        holder.title.setText(headData.value.toUpperCase());
                        break;
                    default:
                        holder.title.setText(headData.value);
                        break;
                }
            } else {
                holder.title.setText("");
            }

            // Counts the Section's items, which equals the number of sub items that buildHeader
            // created.
            holder.subTitle.setText(String.valueOf(headData.getItems().size()));
            if (expanded) {
                holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_up);
            } else {
                holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_down);
            }

        }

        @Override
        public SentenceCollectionHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
            return new SentenceCollectionHeaderViewHolder(view, adapter);
        }

        public void addSubItem(PlanSubItem subItem) {
            subItems.add(subItem);
        }

        @Override
        public int getExpansionLevel() {
            return 0;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.card_word_head_layout;
        }

        @Override
        public List<PlanSubItem> getSubItems() {
            return subItems;
        }

        @Override
        public boolean isExpanded() {
            return expanded;
        }

        @Override
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

    }


}
