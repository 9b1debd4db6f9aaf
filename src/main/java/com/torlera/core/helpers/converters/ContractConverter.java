package com.torlera.core.helpers.converters;

import com.torlera.core.models.services.ConfigResponse;
import com.torlera.core.models.services.GetContractDetailsResponse;
import com.torlera.core.models.services.LoginResponse;
import com.torlera.core.models.views.DisplayItem;

import common.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the contracts screen for the customer's (first) contract: contract number, its status,
 * the customer number and the company the contract is with; each titled by its label, its value in
 * identifier1.
 */
public class ContractConverter {

    public List<DisplayItem> convert(GetContractDetailsResponse contractDetails, LoginResponse loginResponse,
                                     ConfigResponse.CompanyConfig companyConfig) {
        List<DisplayItem> items = new ArrayList<>();
        GetContractDetailsResponse.Contracts contract = contractDetails.getContracts().get(0);
        items.add(new DisplayItem().setTitle(Strings.get("wuerthred_contract_number")).setIdentifier1(contract.getContractNumber()));
        items.add(new DisplayItem().setTitle(Strings.get("wuerthred_status"))
                .setIdentifier1(Strings.get("wuerthred_status_" + contract.getStatus().toLowerCase()) != null
                        ? Strings.get("wuerthred_status_" + contract.getStatus().toLowerCase()) : contract.getStatus()));
        items.add(new DisplayItem().setTitle(Strings.get("customer_card_customer_number"))
                .setIdentifier1(loginResponse.getUser().getCustomerID()));
        if (companyConfig != null) {
            items.add(new DisplayItem().setTitle(Strings.get("wuerthred_company")).setIdentifier1(companyConfig.getName()));
        }
        return items;
    }
}
