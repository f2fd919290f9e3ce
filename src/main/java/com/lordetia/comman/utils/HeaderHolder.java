/*
 * Builds the row view for one node of a category tree and handles taps on its label.
 * createNodeView inflates the row, shows the node text and hides the expand arrow on leaves. It
 * indents the row by level and stores the CategoryVO from the constructor as a tag, which the
 * click listener reads back to choose between a brand screen, a "no data" message and a product
 * listing. The tree calls toggle on expand or collapse to swap the arrow between plus and minus.
 * toggle relies on createNodeView having run first, because arrowView is assigned there.
 */
package com.lordetia.comman.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.controllers.MainActivity;
import com.lordetia.views.FragmentBrand;
import com.lordetia.views.FragmentProductListingNewDesign;
import com.lordetia.vos.CategoryVO;
import com.unnamed.b.atv.model.TreeNode;

public class HeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    private TextView tvValue, txtEmpty;
    private ImageView arrowView;
    private View view;
    /**
     * Depth of the node, used only to compute the left margin in setPadding.
     */
    private int level;
    private LayoutInflater inflater;
    MainActivity mainActivity;
    CategoryVO categoryVO;

    public HeaderHolder(Context context, int level, CategoryVO categoryVO) {
        super(context);
        // The context must be a MainActivity; navigation on tap goes through it.
        this.mainActivity = (MainActivity) context;
        this.level = level;
        this.categoryVO = categoryVO;
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {

        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout_ attributes on the row's root are not applied at
        // this point; the tree view attaches the returned view itself.
        view = inflater.inflate(R.layout.layout_header_node, null, false);
        tvValue = (TextView) view.findViewById(R.id.header_node_value_textview);
        txtEmpty = (TextView) view.findViewById(R.id.txtHeaderEmpty);
        tvValue.setText(value.text);
        arrowView = (ImageView) view.findViewById(R.id.arrow_icon);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the arrow's space, so leaf labels stay aligned with
            // the labels of expandable siblings.
            arrowView.setVisibility(View.INVISIBLE);
        }
        view.setTag(categoryVO);
        // The listener reads the category from the tapped view's tag, so the text view needs this
        // tag as well as the row.
        tvValue.setTag(categoryVO);
        setPadding(level);
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryVO tempVO = (CategoryVO) v.getTag();
                // Three cases: a non-empty type opens FragmentBrand with that type and the
                // category id, an empty type shows a "no data" snackbar, and a null type opens the
                // product listing for the category.
                if (tempVO.getType() != null) {
                    if (!tempVO.getType().equalsIgnoreCase("")) {
                        FragmentBrand mFragmentListData = new FragmentBrand();
                        Bundle args = new Bundle();
                        args.putString(Tags.BRAND_TYPE, tempVO.getType());
                        args.putString(Tags.CATEGORY_KEY, tempVO.getStringCategoryId());
                        mFragmentListData.setArguments(args);
                        mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                    } else {
                        Snackbar.with(mainActivity)
                                .text(mainActivity.getString(R.string.no_data))
                                .show(mainActivity);
                    }
                } else {

                    FragmentProductListingNewDesign mFragmentListData = new FragmentProductListingNewDesign();
                    Bundle args = new Bundle();
                    // The listing is filtered only by category: product key and name are passed
                    // empty.
                    args.putString(Tags.PRODUCT_KEY, "");
                    args.putString(Tags.PRODUCT_NAME, "");
                    args.putString(Tags.CATEGORY_KEY, tempVO.getStringCategoryId());
                    mFragmentListData.setArguments(args);
                    mainActivity.addFragment(mFragmentListData, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, mFragmentListData.getClass().getName());
                }
            }
        });
        return view;
    }

    @Override
    public void toggle(boolean active) {
        // active true shows the minus icon, for an expanded node; false shows plus.
        arrowView.setImageDrawable(context.getResources().getDrawable(active ? R.drawable.ic_minus : R.drawable.ic_plus));
    }

    public void setPadding(int level) {
        if (txtEmpty != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // The margin is in pixels, 25 per level, so level 2 gives a 50 px left margin. If
            // txtEmpty is missing from the layout, no indent is applied.
            params.setMargins(level * 25, 0, 0, 0);
            txtEmpty.setLayoutParams(params);
        }
    }
}
