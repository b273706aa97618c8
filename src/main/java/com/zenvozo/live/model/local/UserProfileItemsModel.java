/*
 * Serializable wrapper around one list of UserProfileItems, set and read whole; unlike the other
 * models, it carries no Gson annotations.
 */
package com.zenvozo.live.model.local;

import java.io.Serializable;
import java.util.List;

public class UserProfileItemsModel  implements Serializable {
    private List<UserProfileItems> userProfileItemsList;

    public List<UserProfileItems> getUserProfileItemsList() {
        return userProfileItemsList;
    }

    public void setUserProfileItemsList(List<UserProfileItems> userProfileItemsList) {
        this.userProfileItemsList = userProfileItemsList;
    }
}
