package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The branch rows of the list and the map, of one branch or of a branch array: the branch's name, its id
 * (identifier1), its store type (identifier2: "buybox" for a Scan &amp; Go store, "wuerth24" for a 24-hour
 * store, else none), street (identifier3), zip with town (identifier4), country and position (its marker on the map).
 */
public class BranchConverter implements Function<Object, Object> {

    @Override
    public Object apply(Object branches) {
        if (branches instanceof Branch) {
            return toItem((Branch) branches);
        }
        List<DisplayItem> items = new ArrayList<>();
        for (Branch branch : (Branch[]) branches) {
            items.add(toItem(branch));
        }
        return items;
    }

    private static DisplayItem toItem(Branch branch) {
        String storeType = branch.isSelfCheckoutApp() ? "buybox" : branch.isWuerth24() ? "wuerth24" : null;
        return new DisplayItem().setType(DisplayItem.TYPE.BRANCH).setTitle(branch.getBranch())
                .setIdentifier1(branch.getPlant()).setIdentifier2(storeType).setIdentifier3(branch.getAddress())
                .setIdentifier4(branch.getZip() + " " + branch.getLocation()).setCountryISO(branch.getCountryISO())
                .setPosition(branch.getLatitude(), branch.getLongitude());
    }
}
