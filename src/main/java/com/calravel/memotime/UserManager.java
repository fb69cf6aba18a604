/*
 * Builds User objects and makes sure each has a database row, inserting it through DBHelper when a
 * lookup by its id finds none.
 */
package com.calravel.memotime;

import android.content.Context;

import com.calravel.memotime.data.User;
import com.calravel.memotime.db.DBHelper;

public class UserManager {
    private Context context;

    // ========= DB instances ===========
    private DBHelper dbHelper;

    public UserManager(Context context){
        this.context = context;

        // new instance
        dbHelper = new DBHelper(context);
    }

    public User getUser(int id){
        User user = getUserProfile(id);
        // The lookup uses the id carried by the built User.
        if(dbHelper.getUser(user.getId()) == null){
            dbHelper.insertUser(user);
        }
        return user;
    }

    public User getUserProfile(int id){
        // Both branches return a newly built User.
        if(id == 0){
        return new User();
        }else{
            return new User();
        }
    }
}
