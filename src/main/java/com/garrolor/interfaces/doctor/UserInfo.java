/*
 * User summary combining id, image URL and name getters, adding nothing.
 */
package com.garrolor.interfaces.doctor;

import com.garrolor.data.address.HasId;
import com.garrolor.data.address.HasImageUrl;
import com.garrolor.data.address.HasName;

public interface UserInfo extends HasId, HasImageUrl, HasName {

}
