/*
 * Shopping-cart line that extends ProductItem, adding the good number and id, integral validity
 * and maximum usable integral, the cart id, a title flag, a checked state and a company code.
 * Countable also comes in through ProductItem, and Java merges the two into one set of methods.
 */
package com.garrolor.model.product;

import com.garrolor.data.address.CheckableItem;
import com.garrolor.data.address.Countable;
import com.garrolor.data.address.HasCompanyCode;
import com.garrolor.data.address.HasGoodNumber;
import com.garrolor.data.address.HasIntegralValid;
import com.garrolor.data.address.HasMaxUseIntegral;
import com.garrolor.data.address.HasShoppingCartId;
import com.garrolor.data.address.HasTitleFlag;
import com.garrolor.data.address.HasId;

public interface CartItem extends HasGoodNumber, HasId, HasIntegralValid, HasMaxUseIntegral, HasShoppingCartId,
        HasTitleFlag, CheckableItem, HasCompanyCode, Countable, ProductItem {
}
