/*
 * Tracks which attribute values a user has picked for a product and narrows the product's packages
 * to those that match every pick. setAtribute records a choice, then searchAttributes collects,
 * per attribute key, the values still offered by matching packages, and notifyAdapters pushes each
 * set to the HorizontalListAdapterAttribute registered for that key. When every attribute is left
 * with exactly one value, an id built from the first package's product id plus those values goes
 * to the fragment's onItemSelected. An adapter must be registered with addAdapter for every
 * attribute key before any selection, since adapterMap.get(key) is used without a null check.
 */
package com.lordetia.comman.utils.ui;

import com.lordetia.comman.utils.Utility;
import com.lordetia.views.FragmentProductDetailsNewTemp;
import com.lordetia.vos.AttributeVO;
import com.lordetia.vos.PackageVO;
import com.lordetia.vos.ProductDetailVO;
import com.lordetia.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AttributeSelectionManagerTemp {

    private AttributeSelectionManagerTemp instance;
    /**
     * Rebuilt on each notifyAdapters call and handed to the fragment's onAttributeChanged at the
     * end of searchAttributes.
     */
    private String uniqueId;
    private String searchAttributeString = "";
    /**
     * Starts true, so the first setAtribute call drops earlier picks and makes its key the parent;
     * notifyAdapters sets it false once any attribute has more than one value left.
     */
    private boolean isSingleProductConfigured = true;
    private ProductDetailVO productDetailVO;
    private ArrayList<PackageVO> packageVOs;
    private ArrayList<AttributeVO> attributeVOs;
    /**
     * Attribute key to the values found in packages matching the current selection; cleared and
     * rebuilt on every search.
     */
    private HashMap<String, HashSet<SubAttributeVO>> currentlyAvailableSubAtrributesMap;
    private HashMap<String, String> selectedSubAttributeMap;
    private HashSet<String> selectedAttributeKeySet;
    FragmentProductDetailsNewTemp mFragmentProductDetailsNew;
    private String parentKey;

    public interface OnAttributeChangeListener {
        public void onAttributeChanged(String uniqueId);
    }

    /**
     * Keys of all attributes given to the constructor; notifyAdapters and resetAll walk adapters
     * through this set.
     */
    private HashSet<String> attributeKeySet;
    private HashMap<String, HorizontalListAdapterAttribute> adapterMap;

    public AttributeSelectionManagerTemp(FragmentProductDetailsNewTemp mFragmentProductDetailsNew, ArrayList<PackageVO> packageVOs, ArrayList<AttributeVO> attributeVOs, ProductDetailVO productDetailVO) {
        this.productDetailVO = productDetailVO;
        this.packageVOs = packageVOs;
        for (int i = 0; i < packageVOs.size(); i++) {
            Utility.debugger("jvs% Package Details  id " + packageVOs.get(i).getPackageID() + " " + packageVOs.get(i).getAttributeMap().toString());
        }
        this.attributeVOs = attributeVOs;
        currentlyAvailableSubAtrributesMap = new HashMap<String, HashSet<SubAttributeVO>>(0);
        selectedSubAttributeMap = new HashMap<String, String>(0);
        selectedAttributeKeySet = new HashSet<String>(0);
        this.mFragmentProductDetailsNew = mFragmentProductDetailsNew;
        attributeKeySet = new HashSet<String>(0);
        for (AttributeVO temp : attributeVOs) {
            attributeKeySet.add(temp.getKey());
        }
        adapterMap = new HashMap<String, HorizontalListAdapterAttribute>(0);

    }

    /**
     * Picking a value on the parent key restarts the selection, while other keys add to it. For
     * example, once isSingleProductConfigured is false with colour as parent, colour=red then
     * size=M keeps both picks, but a later colour=blue clears size and leaves only colour=blue.
     */
    public void setAtribute(String key, String value) {
        // While a single product is still configured, whatever key is picked becomes the parent
        // and earlier picks are dropped.
        if (isSingleProductConfigured) {
            selectedSubAttributeMap.clear();
            selectedAttributeKeySet.clear();
            adapterMap.get(key).setIsParent(true);
            parentKey = key;

        }
        if (adapterMap.get(key).isParent) {
            selectedSubAttributeMap.clear();
            selectedAttributeKeySet.clear();
            adapterMap.get(key).setIsParent(true);
            parentKey = key;
        } else {
            adapterMap.get(key).setIsParent(false);
        }
        selectedSubAttributeMap.put(key, value);
        selectedAttributeKeySet.add(key);
        searchAttributes();
    }

    /**
     * Filters packages against the current picks, gathers what each matching package offers per
     * key, then updates the adapters and informs the fragment.
     */
    public void searchAttributes() {
        currentlyAvailableSubAtrributesMap.clear();
        for (PackageVO packageVO : packageVOs) {
            // Once a selected key fails to match, flag stays false for the rest of the keys.
            boolean flag = true;
            Utility.debugger("jvs% selectedSubAttributeMap " + selectedSubAttributeMap.toString());
            Utility.debugger("jvs% selectedAttributeKeySet " + selectedAttributeKeySet.toString());
            Utility.debugger("jvs% package map " + packageVO.getAttributeMap());
            // A package matches only if every selected attribute has the selected value
            for (String key : selectedAttributeKeySet) {
                Utility.debugger("jvs% first   value " + packageVO.getAttributeMap().get(key).getId());
                Utility.debugger("jvs% second  value " + selectedSubAttributeMap.get(key));
                // Each package's attribute map is read directly for every selected key, so
                // packages are expected to carry all attribute keys.
                if (flag && packageVO.getAttributeMap().get(key).getId().equals(selectedSubAttributeMap.get(key))) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
            // With nothing selected the key loop does not run, so every package contributes all
            // its values.
            if (flag) {
                Set<String> keySet = packageVO.getAttributeMap().keySet();
                Utility.debugger("jvs Key Set packageVO " + keySet.toString());
                for (String key : keySet) {
                    SubAttributeVO subAttributeVO = new SubAttributeVO();
                    subAttributeVO.setId(packageVO.getAttributeMap().get(key).getId());
                    subAttributeVO.setParent_key(key);
                    if (currentlyAvailableSubAtrributesMap.get(key) != null) {
                        currentlyAvailableSubAtrributesMap.get(key).add(
                                subAttributeVO);
                    } else {
                        HashSet<SubAttributeVO> tempSubAttributeVO = new HashSet<SubAttributeVO>(0);
                        tempSubAttributeVO.add(subAttributeVO);
                        currentlyAvailableSubAtrributesMap.put(key, tempSubAttributeVO);
                    }
                }

            }
        }
        notifyAdapters();
        Utility.debugger("jvs SelectedPackageId " + uniqueId);
        mFragmentProductDetailsNew.onAttributeChanged(uniqueId);
    }

    /**
     * Adapters are stored by their attribute key; registering another adapter for the same key
     * replaces the first.
     */
    public void addAdapter(HorizontalListAdapterAttribute attributeAdapter) {
        adapterMap.put(attributeAdapter.getAttributeKey(), attributeAdapter);
    }


    /**
     * Every attribute key needs an entry in the available map, meaning at least one matching
     * package offers it, or get(key) is null. Any attribute left with more than one value clears
     * isSingleProductConfigured; only setInitialPackage puts back the value its first selection
     * left.
     */
    public void notifyAdapters() {
        Utility.debugger("jvs currentlyAvailableSubAtrributesMap "
                + currentlyAvailableSubAtrributesMap.toString());
        // Stays true only if every attribute key ends up with exactly one available value.
        boolean isProductSet = true;
        uniqueId = productDetailVO.getProductId();
        for (String key : attributeKeySet) {
            if (currentlyAvailableSubAtrributesMap.get(key).size() == 1) {
                if (isProductSet) {
                    isProductSet = true;
                } else {
                    isProductSet = false;
                }
                isSingleProductConfigured = isSingleProductConfigured;
                uniqueId = uniqueId
                        + currentlyAvailableSubAtrributesMap.get(key)
                        .iterator().next().getId();
            } else {
                isProductSet = false;
                if (isSingleProductConfigured) {

                }
                isSingleProductConfigured = false;
            }

            // Each adapter receives the values still available for its own key.
            adapterMap.get(key).updateAttrbutes(
                    currentlyAvailableSubAtrributesMap.get(key));
        }
        // The id base comes from the first package, so packageVOs must not be empty here.
        uniqueId = packageVOs.get(0).getProductId();
        if (isProductSet) {
            // Product id followed by the single remaining value of each attribute
            for (AttributeVO tempKey : attributeVOs) {
                uniqueId = uniqueId
                        + currentlyAvailableSubAtrributesMap.get(
                        tempKey.getKey()).iterator().next().getId();
            }
            // Reached only when every attribute is resolved; with product id "P1" and single
            // values "3" for the first attribute and "7" for the second, in attributeVOs order,
            // the id is "P137".
            mFragmentProductDetailsNew.onItemSelected(uniqueId);
        }

    }

    /**
     * Applies a package's value for every attribute, in attributeVOs order. The first setAtribute
     * runs with the current flag; before each later one the flag is forced false so those picks
     * add to the selection instead of restarting it, and afterwards the flag is restored to what
     * the first pick left. attributeMap needs an entry for every attribute key.
     */
    public void setInitialPackage(HashMap<String, SubAttributeVO> attributeMap) {
        Utility.debugger("jvs% "+attributeMap.toString());
        Set<String> keySet = attributeMap.keySet();
        Boolean singleAfterFirst = null;
        for (AttributeVO tempKey : attributeVOs) {
            Utility.debugger("jvs% "+attributeMap.get(tempKey.getKey()).getId());
            if (singleAfterFirst != null) {
                isSingleProductConfigured = false;
            }
            setAtribute(tempKey.getKey(), attributeMap.get(tempKey.getKey())
                    .getId());
            if (singleAfterFirst == null) {
                singleAfterFirst = isSingleProductConfigured;
            }
        }
        if (singleAfterFirst != null) {
            isSingleProductConfigured = singleAfterFirst;
        }
    }

    /**
     * Drops all picks and marks every item in each adapter's list available and unselected, then
     * redraws; isSingleProductConfigured and the adapters' parent flags are left as they are.
     */
    public void resetAll() {
        selectedSubAttributeMap.clear();
        selectedAttributeKeySet.clear();
        currentlyAvailableSubAtrributesMap.clear();
        for (String key : attributeKeySet) {
            ArrayList<SubAttributeVO> mSubAttributeVOs = adapterMap.get(key)
                    .getDataList();
            for (SubAttributeVO mTempVo : mSubAttributeVOs) {
                mTempVo.setIsAvailable(true);
                mTempVo.setIsSelected(false);

            }
            adapterMap.get(key).refreshView();
        }
    }

}
