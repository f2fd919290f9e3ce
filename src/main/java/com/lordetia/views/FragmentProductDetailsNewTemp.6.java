package com.lordetia.views;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordetia.R;
import com.lordetia.comman.utils.Utility;
import com.lordetia.comman.utils.ui.AttributeSelectionManagerTemp;
import com.lordetia.controllers.MainActivity;
import com.lordetia.vos.CustomOptionVO;
import com.lordetia.vos.OptionVO;
import com.lordetia.vos.ProductDetailVO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Product details fragment. Builds the single-choice and multiple-choice option views and
 * handles their selection and dialog actions.
 */
public class FragmentProductDetailsNewTemp extends NonCartFragment implements
		ViewPager.OnPageChangeListener, AttributeSelectionManagerTemp.OnAttributeChangeListener,
		View.OnClickListener {

	private ProductDetailVO mProductDetailVO;

	// option binding logic
	private ArrayList<OptionVO> optionVOArrayList = new ArrayList<OptionVO>(0);
	private ArrayList<OptionVO> optionVOArrayListSingleMain;
	/**
	 * Holds the current pick for each option. A single-choice option maps to a new one-element
	 * list on every pick. A multiple-choice option maps to its full option list, whose selected
	 * flags mark the picks.
	 */
	private HashMap<CustomOptionVO, ArrayList<OptionVO>> optionHashMap = new HashMap<CustomOptionVO, ArrayList<OptionVO>>(
			0);
	private RelativeLayout.LayoutParams mReLayoutParams;
	private TextView mTextViewOptionsTitle,mTextViewOptionsTitleSingle;
	private RadioGroup.LayoutParams mRadioGroupLayoutParams;

	private RadioGroup mRadioGroup;
	private LinearLayout mLinearMultipleMain;
	private TextView mTextViewDialogOK, mTextViewDialogCancel, mTextViewMainPrice;
	private MainActivity mainActivity;
	private Dialog popupViewSingleSelection;
	private ArrayList<EditText> mEditTextArrayList;

	boolean isRequiredFilled = false;
	String mStringCustomOptonID = "";
	String mStringOptonID = "";
	double mDoubleOptionTotal = 0;
	double mADoubleCurrencyRate = 0.0;
	List<String> stringArrayListPrice;
	boolean isAnySelected = false;
	/**
	 * Static, so every instance of this fragment shares it and sees the value last written by any
	 * of them.
	 */
	static String mStringOptionAttributeString="";


	/**
	 * setBackground below exists only from API 16; the SDK_INT check keeps older devices on
	 * setBackgroundDrawable.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void singleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOList, final EditText editText, boolean isToClear) {

		// Emptied first so that calling this again for another option does not add to the buttons
		// already there.
		mRadioGroup.removeAllViews();

		// Clearing drops the picks of every option, not just this one, and builds no buttons.
		if(isToClear){
			optionHashMap.clear();
			editText.setText("");
		}

		else{

			if(customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")){
				mTextViewOptionsTitleSingle.setText(customOptionVO.getName());
			}

			try{
				if(optionVOList != null && optionVOList.size()>0){
					for(int i=0; i<optionVOList.size(); i++){
						RadioButton mRadioButton = new RadioButton(mainActivity);

						if(optionVOList.get(i).getPrice() == 0){
							mRadioButton.setText(optionVOList.get(i).getName());
						} else{
							mRadioButton.setText(optionVOList.get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
						}

						Drawable radioBtnIcon = getResources().getDrawable(R.drawable.radio_button_selector);
						radioBtnIcon.setBounds(0, 0, getResources().getInteger(R.integer.radiobutton), getResources().getInteger(R.integer.radiobutton));
						mRadioButton.setCompoundDrawables(null, null, null, null); // left, top, right, bottom
						// The id is the index in optionVOList and starts again at 0 on each call.
						// The RadioGroup uses these ids to keep only one button checked.
						mRadioButton.setId(i);
						mRadioButton.setButtonDrawable(android.R.color.transparent);
						mRadioButton.setBackgroundDrawable(null);
						mRadioButton.setTextSize(13);
						mRadioButton.setTag(optionVOList.get(i));
						mRadioButton.setTextColor(Color.BLACK);
						mRadioButton.setGravity(Gravity.LEFT);
						mRadioButton.setPadding(10, 12, 10, 12);

						mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
								stringArrayListPrice = new ArrayList<String>();

								optionVOArrayListSingleMain = new ArrayList<OptionVO>(0);
								optionVOArrayListSingleMain.add((OptionVO) arg0.getTag());
								optionHashMap.put(customOptionVO,optionVOArrayListSingleMain);

								popupViewSingleSelection.dismiss();

								for (int i = 0; i < optionVOArrayListSingleMain.size(); i++) {

									mStringCustomOptonID = customOptionVO.getId();
									mStringOptonID = optionHashMap.get(customOptionVO).get(i).getValue();
									editText.setTextColor(getResources().getColor(R.color.blue_color));
									
									if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
										editText.setText(optionHashMap.get(customOptionVO).get(i).getName());
									} else{
										editText.setText(optionHashMap.get(customOptionVO).get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
									}

								}	

								for (int i = 0; i < mEditTextArrayList.size(); i++) {

									CustomOptionVO customOptionVOTemp = (CustomOptionVO) mEditTextArrayList.get(i).getTag();
									ArrayList<OptionVO> optionVOListTemp = optionHashMap.get(customOptionVOTemp);

									if (optionVOListTemp != null && optionVOListTemp.size() > 0) {
										for (int j = 0; j < optionVOListTemp.size(); j++) {

											stringArrayListPrice.add(String.valueOf(optionVOListTemp.get(j).getPrice() * mADoubleCurrencyRate));
											mDoubleOptionTotal = Double.valueOf(stringArrayListPrice.get(j));
										}
									}

								}

								// Example: eachPrice 100, rate 1.0, discount 10 gives
								// discountedPrice 10 and mDoubleFinalPrice 90. An option total of
								// 5 then shows 95. The discount applies to the base price only.
								double discountedPrice = (mProductDetailVO.getEachPrice() * mADoubleCurrencyRate) * mProductDetailVO.getDiscount() / 100.0;
								double mDoubleFinalPrice = (mProductDetailVO.getEachPrice() * mADoubleCurrencyRate) - discountedPrice;
								double mDoubleCustomPrice = mDoubleFinalPrice + mDoubleOptionTotal;

								// The amount is already multiplied by mADoubleCurrencyRate above,
								// so 0.0 is passed here instead of the rate.
								mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mDoubleCustomPrice, 0.0, "##,###,##0.00"));

							}
						});

						if (Build.VERSION.SDK_INT < 16) {
							mRadioButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_divider));
						} else {
							mRadioButton.setBackground(getResources().getDrawable(R.drawable.custom_divider));
						} 

						mRadioGroupLayoutParams = new RadioGroup.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT);
						mRadioGroup.addView(mRadioButton, mRadioGroupLayoutParams);

					}
				}
			} catch(Exception e){
				e.printStackTrace();
			}		


		}


	}	

	

	public void multipleOptionsView(final CustomOptionVO customOptionVO, final ArrayList<OptionVO> optionVOList, final EditText editText) {

		mLinearMultipleMain.removeAllViews();
		if(optionVOArrayList != null){ optionVOArrayList.clear(); }

		// An option counts as required only when Is_required is "1". Such an option stays unfilled
		// until OK is pressed; any other value counts as filled at once.
		if(customOptionVO.getIs_required().equalsIgnoreCase("1")){
			isRequiredFilled = false;
		} else{
			isRequiredFilled = true;
		}

		if(customOptionVO.getName() != null && !customOptionVO.getName().equalsIgnoreCase("")){
			mTextViewOptionsTitle.setText(customOptionVO.getName());
		}

		
		if (optionVOList != null) {
			try{
				if(optionVOList.size()>0){
					for(int i=0; i<optionVOList.size(); i++){
						final CheckBox mCheckBox = new CheckBox(mainActivity);	

						if(optionVOList.get(i).getPrice() == 0){
							mCheckBox.setText(optionVOList.get(i).getName());
						} else{
							mCheckBox.setText(optionVOList.get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionVOList.get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
						}

						// The listener below reads the id back as an index into optionVOList, so
						// ids must match list positions.
						mCheckBox.setId(i);
						mCheckBox.setTag(optionVOList.get(i));

						// The check state is restored from isSelected, so reopening the dialog
						// shows earlier picks. This is set before the listener is attached, so it
						// does not write to optionHashMap.
						if(optionVOList.get(i).isSelected()){
							mCheckBox.setChecked(true);
						} else{
							mCheckBox.setChecked(false);
						}

						mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									CheckBox mCheckBox = (CheckBox) buttonView;
									int id = mCheckBox.getId();
									optionVOList.get(id).setSelected(isChecked);
									// This stores optionVOList itself, so the map entry and the
									// list share the same selected flags.
									optionHashMap.put(customOptionVO, optionVOList);
							}
						});

						mReLayoutParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						mLinearMultipleMain.addView(mCheckBox, mReLayoutParams);


					}	

					// Each call replaces the dialog's OK and Cancel handlers, so only the option
					// built last is handled.
					mTextViewDialogOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Reset so that a later OK press starts counting picks again.
							isAnySelected = false; // to clear for more clicks
							popupViewSingleSelection.dismiss();

							double mDoubleMainPrice = 0;

							if (customOptionVO.getIs_required().equalsIgnoreCase("1")) {
								isRequiredFilled = true;
							}

							if (optionVOList != null && optionVOList.size() > 0) {
								String optionString = "";
								String newStringOption = "";
								String str = "";
								String newString = "";
								String strValue="";
								String newValue="";

								for (int i = 0; i < optionVOList.size(); i++) {
									
									if (optionVOList.get(i).isSelected()) {
										isAnySelected = true;
										optionString = optionString+optionHashMap.get(customOptionVO).get(i).getName() + ", ";

										if (optionHashMap.get(customOptionVO).get(i).getPrice() == 0) {
											str = str+optionHashMap.get(customOptionVO).get(i).getName() + ", ";
										} else{
											str = str+optionHashMap.get(customOptionVO).get(i).getName()+" "+Utility.getDecimalFormateForCheckout(mainActivity, optionHashMap.get(customOptionVO).get(i).getPrice(), mADoubleCurrencyRate,"##,###,##0.00")+", ";
										}

										strValue = strValue + optionHashMap.get(customOptionVO).get(i).getValue() + ",";
										
										// Trims the trailing separator: "Red, Blue, " becomes
										// "Red, Blue".
										int endIndex = str.lastIndexOf(",");
										if (endIndex != -1){ newString = str.substring(0, endIndex);}

										Utility.debugger("dbg set optionString......"+optionString);
										int endIndexOption = optionString.lastIndexOf(",");
										if (endIndexOption != -1){ newStringOption = optionString.substring(0, endIndexOption);}
										// "Red, Blue" becomes "Red -  Blue"; the space after each
										// comma stays.
										mStringOptionAttributeString = newStringOption.replaceAll(",", " - ");

										Utility.debugger("dbg set newStringOption......."+newStringOption);
										Utility.debugger("dbg set mStringOptionAttributeString......."+mStringOptionAttributeString);
										mProductDetailVO.setOptionstring(mStringOptionAttributeString);

										editText.setTextColor(getResources().getColor(R.color.blue_color));
										editText.setText(newString);

										if(optionHashMap.get(customOptionVO).get(i).getPrice() != 0){
											mDoubleOptionTotal =  Double.parseDouble(String.valueOf(mDoubleOptionTotal + optionHashMap.get(customOptionVO).get(i).getPrice()));
										}

										int endIndexValue = strValue.lastIndexOf(",");
										// "12,15," becomes "12,15".
										if (endIndexValue != -1){ newValue = strValue.substring(0, endIndexValue);}

										mStringCustomOptonID = customOptionVO.getId();
										
										// This runs once per selected item with the value list
										// built so far, so the last call carries every selected
										// value.
										createCustomOptionJsonMultiple(mStringCustomOptonID,newValue,false);
										updateCartUI();

										if(optionHashMap.get(customOptionVO).get(i).getPrice() != 0){
											mDoubleMainPrice =  Double.parseDouble(String.valueOf(optionHashMap.get(customOptionVO).get(i).getPrice() +mDoubleMainPrice));
										}

										// Option prices add to the base price, but the discount is
										// taken from eachPrice alone. Example: eachPrice 100,
										// options 5, discount 10 gives 105 - 10 = 95 before the
										// rate is applied in formatting.
										double mDoubleTotalPrice = mDoubleMainPrice + mProductDetailVO.getEachPrice();
										double discountedPrice = mProductDetailVO.getEachPrice() * mProductDetailVO.getDiscount() / 100.0;

										double mDoubleFinalPrice = mDoubleTotalPrice - discountedPrice;

										mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mDoubleFinalPrice, mADoubleCurrencyRate,"##,###,##0.00"));

									} else{

										// An unselected item resets the field and price only while
										// no earlier item was selected. A later selected item then
										// overwrites that reset.
										if(!isAnySelected){

											createCustomOptionJsonMultiple("","",true);
											editText.setText("");
											mStringOptionAttributeString = "";
											mProductDetailVO.setOptionstring(mStringOptionAttributeString);
											mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mProductDetailVO.getEachPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
											updateCartUI();
										}

									}

								}

							} else{
								createCustomOptionJsonMultiple("","",true);
								editText.setText("");
								mStringOptionAttributeString = "";
								mProductDetailVO.setOptionstring(mStringOptionAttributeString);
								mTextViewMainPrice.setText(Utility.getDecimalFormateForCheckout(mainActivity,mProductDetailVO.getEachPrice(), mADoubleCurrencyRate,"##,###,##0.00"));
								updateCartUI();
							}

						}
					});

					mTextViewDialogCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							popupViewSingleSelection.dismiss();
						}
					});

				}
			}catch (Exception e) {
				e.printStackTrace();
			}		

		}
	}

}
