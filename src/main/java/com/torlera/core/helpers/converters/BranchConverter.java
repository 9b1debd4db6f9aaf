package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.DisplayItem;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The branch list rows: the branch's name, its id (identifier1), its store type (identifier2: "buybox"
 * for a Scan &amp; Go store, "wuerth24" for a 24-hour store, else none), street (identifier3) and zip
 * with town (identifier4).
 */
public class BranchConverter implements Function<Branch[], List<DisplayItem>> {

    @Override
    public List<DisplayItem> apply(Branch[] branches) {
        List<DisplayItem> items = new ArrayList<>();
        for (Branch branch : branches) {
            String storeType = branch.isSelfCheckoutApp() ? "buybox" : branch.isWuerth24() ? "wuerth24" : null;
            items.add(new DisplayItem().setType(DisplayItem.TYPE.BRANCH).setTitle(branch.getBranch())
                    .setIdentifier1(branch.getPlant()).setIdentifier2(storeType).setIdentifier3(branch.getAddress())
                    .setIdentifier4(branch.getZip() + " " + branch.getLocation()));
        }
        return items;
    }
}
