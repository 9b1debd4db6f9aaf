package com.torlera.core.helpers.converters;

import branches.Branch2;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.views.BranchDisplayItem;

import common.Strings;

import io.reactivex.rxjava3.functions.Function5;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The rows of the branch selection: a heading for the delivery to the branch office (the screen's title
 * names the branches), then each branch (name, address, its plant as identifier) that can be picked;
 * the branch already chosen is marked.
 */
public class FulfillmentOptionConverter
        implements Function5<ConfigResponse.CompanyConfig, Branch2, List<Branch>, Optional, Optional, List<BranchDisplayItem>> {

    @Override
    public List<BranchDisplayItem> apply(ConfigResponse.CompanyConfig config, Branch2 method, List<Branch> branches,
                                         Optional cart, Optional selectedBranchId) {
        List<BranchDisplayItem> rows = new ArrayList<>();
        if (method == Branch2.BRANCH_OFFICE) {
            rows.add(new BranchDisplayItem().setType(BranchDisplayItem.ITEMTYPE.TYPE_HEADING).setTitle(Strings.get("branch_office_heading")));
        }
        for (Branch branch : branches) {
            boolean selected = selectedBranchId.isPresent() && branch.getPlant().equals(selectedBranchId.get());
            rows.add(new BranchDisplayItem().setType(BranchDisplayItem.ITEMTYPE.BRANCH_WITH_STOCK)
                    .setTitle(branch.getBranch())
                    .setSubtitle(branch.getAddress() + ", " + branch.getZip() + " " + branch.getLocation())
                    .setIdentifier(branch.getPlant())
                    .setImageUrl(branch.getImageUrl())
                    .setDetail(selected ? Strings.get("branch_selected") : null)
                    .setClickable(true)
                    .setEnabled(true));
        }
        return rows;
    }
}
