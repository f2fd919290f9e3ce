/*
 * Shows the options of one product attribute as rows in a horizontal scroller and forwards a tap
 * on an available option to AttributeSelectionManagerTemp under this adapter's attribute key.
 * getView styles each row from the item's available and selected flags. updateAttrbutes rewrites
 * those flags from a set of items and then has the parent scroll view rebuild its rows from this
 * adapter. refreshView does the same rebuild without changing any flags.
 */
package com.lordetia.comman.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordetia.R;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashSet;

public class HorizontalListAdapterAttribute extends ArrayAdapter<SubAttributeVO>
{

	public View view;
	Context context;
	int layoutId;
	public int currPosition = 0;
	/**
	 * Used only by updateAttrbutes when the set holds a single item: when true, other items stay
	 * available; when false, they are greyed out.
	 */
	boolean isParent;
	public int getCurrentPosition()
	{
		return currPosition;
	}

	private ArrayList<SubAttributeVO> list;
	MainActivity mainActivity;
	String attributeKey;
	AttributeSelectionManagerTemp manager;
	CenterLockHorizontalScrollviewAttribute parentView;

	/**
	 * The activity must be a MainActivity because of the cast. The key is passed back to the
	 * manager on every tap, and parentView is the scroller that updateAttrbutes and refreshView
	 * rebuild.
	 */
	public HorizontalListAdapterAttribute(Activity mContext, int textViewResourceId,ArrayList<SubAttributeVO> list,String key,AttributeSelectionManagerTemp manager,CenterLockHorizontalScrollviewAttribute parentView)
	{
		super(mContext, android.R.layout.simple_list_item_1,list);
		context = mContext;
		this.list = list;
		this.layoutId = textViewResourceId;
		mainActivity = (MainActivity) context;
		attributeKey=key;
		this.manager = manager;
		// Makes ArrayAdapter's own add, remove and similar methods call notifyDataSetChanged
		// automatically.
		setNotifyOnChange(true);
		this.parentView = parentView;
	}

	public boolean isParent()
	{
		return isParent;
	}

	public void setIsParent(boolean isParent)
	{
		this.isParent = isParent;
	}



	@Override
	public int getCount(){
		return list.size();
	}

	Holder holder ;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		View v = null;
		if (convertView == null) {
			RelativeLayout layout = (RelativeLayout) View.inflate(context, layoutId, null);
			holder = new Holder();
			holder.mTextViewAttributeName=(TextView) layout.findViewById(R.id.row_product_detail_attribute_textview);
			holder.mRelativeLayout=(RelativeLayout) layout.findViewById(R.id.row_product_detail_attribute_relative);
			holder.mImageViewTick=(ImageView) layout.findViewById(R.id.row_product_detail_attribute_imageview);

			layout.setTag(holder);
			convertView = layout;
			v = convertView;
		} else {
			RelativeLayout layout = (RelativeLayout) convertView;
			v = layout;
			view = layout;
			holder = (Holder) layout.getTag();
		}

		// Three looks: available and selected is green with the tick; available but unselected is
		// black with no tick; unavailable is grey with no tick, whatever its selected flag says.
		if(list.get(position).isAvailable()){
			if(list.get(position).isSelected()){
				holder.mRelativeLayout.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.shape_attribute_green));
				holder.mTextViewAttributeName.setTextColor(mainActivity.getResources().getColor(R.color.black_color));
				holder.mImageViewTick.setVisibility(View.VISIBLE);
			}else{
				holder.mRelativeLayout.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.shape_attribute_black));
				holder.mTextViewAttributeName.setTextColor(mainActivity.getResources().getColor(R.color.black));
				holder.mImageViewTick.setVisibility(View.INVISIBLE);
			}
		}else{
			holder.mRelativeLayout.setBackgroundDrawable(mainActivity.getResources().getDrawable(R.drawable.shape_attribute_grey));
			holder.mTextViewAttributeName.setTextColor(mainActivity.getResources().getColor(R.color.seperator_color_dark));
			holder.mImageViewTick.setVisibility(View.INVISIBLE);
		}

		// The item is stored on the row so the click handler can read its availability at the
		// moment of the tap.
		v.setTag(list.get(position));
		
		holder.mTextViewAttributeName.setText(list.get(position).getTitle());
		
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Availability is checked when tapped, so an item greyed out by a later
				// updateAttrbutes ignores taps. The id sent to the manager is read from the
				// captured position.
				SubAttributeVO subAttributeVO = (SubAttributeVO) v.getTag();
				if(subAttributeVO.isAvailable()){
					manager.setAtribute(attributeKey, list.get(position).getId());
				}
			}
		});

		return v;

	}

	public ArrayList<SubAttributeVO> getDataList(){
		return list;
	}

	/**
	 * Membership uses HashSet.contains and so follows SubAttributeVO's equals and hashCode. For a
	 * single-item set, that item becomes selected and available, and the rest are deselected and
	 * available only when isParent is true. For example, the set {M} with isParent false leaves M
	 * green with a tick and the others grey.
	 */
	public void updateAttrbutes(final HashSet<SubAttributeVO> idSet){
		if(idSet!=null){
			if(idSet.size()>0 && idSet.size() == 1){
				for (SubAttributeVO vo : list) 
				{
					if(idSet.contains(vo)){
						vo.setIsSelected(true);
						vo.setIsAvailable(true);
					}else{
						if(isParent){
							vo.setIsAvailable(true);
							vo.setIsSelected(false);
						}else{
							vo.setIsAvailable(false);
							vo.setIsSelected(false);
						}
					}
				}
			}else if(idSet.size()==0){
				for (SubAttributeVO vo : list) 
				{
					vo.setIsAvailable(false);
					vo.setIsSelected(false);
				}
			}else {
				for (SubAttributeVO vo : list) 
				{
					if(idSet.contains(vo)){
						vo.setIsAvailable(true);
					}else{
						vo.setIsAvailable(false);
					}
				}
			}
		}else {
			for (SubAttributeVO vo : list) 
			{
				vo.setIsAvailable(false);
			}
		}
		// Once the flags change, the parent scroller rebuilds its rows from this adapter; any
		// exception is printed and the rows keep their previous state.
		try
		{
			parentView.fillViewWithAdapter(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		} 
	}
	
	public void refreshView(){
		try
		{
			parentView.fillViewWithAdapter(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String getAttributeKey(){

		return attributeKey;
	}

	private class Holder
	{
		TextView mTextViewAttributeName;
		ImageView mImageViewTick;
		RelativeLayout mRelativeLayout;
	}

}
