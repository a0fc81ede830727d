/*
 * Holds one shared UserInfo in an eagerly created instance; user stays null until some caller
 * assigns it.
 */
package com.telnotix.component.order;

import com.telnotix.hamster.model.UserInfo;

/**
 * The user's account as last read from the server, where the session holds none.
 */
public class UserInfoModel {

    private static final UserInfoModel instance = new UserInfoModel();

    public UserInfo user;

    public static UserInfoModel getInstance() {
        return instance;
    }
}
