/*
 * A greenDAO property converter that stores a list of UserEntity as a single JSON text column
 * using Gson, and rebuilds the list when the column is read.
 */
package com.pribenix.localdata.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribenix.localdata.entity.UserEntity;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class UserListConvert implements PropertyConverter<List<UserEntity>, String> {

    @Override
    public List<UserEntity> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // UserEntity objects instead of generic maps.
        TypeToken<List<UserEntity>> token = new TypeToken<List<UserEntity>>() {
        };
        List<UserEntity> userList = new Gson().fromJson(databaseValue, token.getType());
        return userList;
    }

    @Override
    public String convertToDatabaseValue(List<UserEntity> entityProperty) {
        // Both null and empty lists are stored as null, so an empty list reads back as null, not
        // as an empty list.
        if (entityProperty == null || entityProperty.size() == 0) {
            return null;
        } else {
            return new Gson().toJson(entityProperty);
        }
    }
}
