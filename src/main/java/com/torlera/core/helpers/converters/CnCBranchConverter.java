/*
 * Looks up a click-and-collect pickup branch by its plant code in the BranchRepository and shapes
 * it into a CnCBranch with name, image and a three-line address subtitle.
 */
package com.torlera.core.helpers.converters;

import com.torlera.core.models.database.Branch;
import com.torlera.core.models.views.approvaldetail.CnCBranch;

import platform.BranchRepository;

public class CnCBranchConverter {

    private final BranchRepository branchRepository;

    public CnCBranchConverter(BranchRepository branchRepository) {
        this.branchRepository = branchRepository;
    }

    /**
     * Joins with newlines, so address, zip and location become three lines; a null part is written
     * as the text null.
     */
    private String joinAddress(String line1, String line2, String line3) {
        return line1 + "\n"
                + line2 + "\n"
                + line3;
    }

    public CnCBranch convert(String pickupBranchPlant) {
        Branch pickupBranch = branchRepository.getBranch(pickupBranchPlant);
        return new CnCBranch()
                .setPlant(pickupBranchPlant)
                .setName(pickupBranch.getBranch())
                .setImageUrl(pickupBranch.getImageUrl())
                .setSubtitle(joinAddress(pickupBranch.getAddress(), pickupBranch.getZip(), pickupBranch.getLocation()));
    }

}
