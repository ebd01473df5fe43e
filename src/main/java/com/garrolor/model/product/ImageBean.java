/*
 * Full product detail, read-only, that extends ProductItem with twelve more accessor contracts:
 * good number, image and extra image URLs, manufacturer, brand, approval number, original price,
 * return integral, specification, weight, tips and description. Being Serializable, an instance
 * can be written with Java serialization as long as its implementation's fields allow it.
 */
package com.garrolor.model.product;

import com.garrolor.data.address.HasApprovalNumber;
import com.garrolor.data.address.HasBrand;
import com.garrolor.data.address.HasDescription;
import com.garrolor.data.address.HasExtraImageUrls;
import com.garrolor.data.address.HasGoodNumber;
import com.garrolor.data.address.HasImageUrl;
import com.garrolor.data.address.HasManufacturer;
import com.garrolor.data.address.HasOriginalPrice;
import com.garrolor.data.address.HasReturnIntegral;
import com.garrolor.data.address.HasSpecification;
import com.garrolor.data.address.HasTips;
import com.garrolor.data.address.HasWeight;

import java.io.Serializable;

public interface ImageBean extends HasGoodNumber, HasImageUrl, HasManufacturer, HasOriginalPrice, HasReturnIntegral,
        HasSpecification, HasTips, HasWeight, HasApprovalNumber, HasBrand, HasDescription, HasExtraImageUrls, ProductItem,
        Serializable {
}
