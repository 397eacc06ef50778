/*
 * Exposes the analytics API as static methods a Unity script can call, forwarding each one to
 * MetrixAnalytics or MetrixAnalytics.User. Parameters that arrive as strings, such as currency and
 * gender names, are turned into enum constants here before forwarding. The three listener setters
 * register callbacks that pass each new value back to Unity through UnityPlayer.UnitySendMessage,
 * always addressed to the object named MetrixManager, each under its own method name.
 */
package ir.dorravo.analytics.unity;

import com.unity3d.player.UnityPlayer;

import ir.dorravo.analytics.MetrixAnalytics;
import ir.dorravo.analytics.SessionIdListener;
import ir.dorravo.analytics.SessionNumberListener;
import ir.dorravo.analytics.UserIdListener;

import java.util.Map;

import model.Gender;

public class MetrixUnity {

    //########################//
    //###  Events Methods  ###//

    public static void newEvent(String goalId) {
        MetrixAnalytics.newEvent(goalId);
    }

    public static void newEventByName(String goalName) {
        MetrixAnalytics.newEventByName(goalName);
    }

    public static void newEvent(String goalId, Map<String, Object> eventAttributes) {
        MetrixAnalytics.newEvent(goalId, eventAttributes);
    }

    public static void newEventByName(String goalName, Map<String, Object> eventAttributes) {
        MetrixAnalytics.newEventByName(goalName, eventAttributes);
    }

    public static void newRevenue(String goalId, double amount) {
        MetrixAnalytics.newRevenue(goalId, amount);
    }

    public static void newRevenueByName(String goalName, double amount) {
        MetrixAnalytics.newRevenueByName(goalName, amount);
    }

    public static void newRevenueCurrency(String goalId, double amount, String Currency) {
        // The parameter named Currency hides the enum type, so the type is written as
        // model.Currency. valueOf needs the exact, case-sensitive constant name: "IRR" gives
        // Currency.IRR, while "irr" throws IllegalArgumentException and null throws
        // NullPointerException, both on the caller's thread before any task is queued.
        MetrixAnalytics.newRevenue(goalId, amount, model.Currency.valueOf(Currency));
    }

    public static void newRevenueByNameCurrency(String goalId, double amount, String Currency) {
        MetrixAnalytics.newRevenueByName(goalId, amount, model.Currency.valueOf(Currency));
    }

    //########################//
    //###   User Methods   ###//

    public static void setUserGender(String gender) {
        // Gender.valueOf matches constant names exactly, so a name with other casing throws
        // IllegalArgumentException here instead of reaching the SDK.
        MetrixAnalytics.User.setGender(Gender.valueOf(gender));
    }

    public static void setUserCustomId(String userCustomId) {
        MetrixAnalytics.User.setUserCustomId(userCustomId);
    }

    public static void deleteUserCustomId() {
        // MetrixAnalytics queues two UserTasks here, kind 16 with null and kind 2 with an empty
        // string, the same two kinds that setUserCustomId fills with the id.
        MetrixAnalytics.User.deleteUserCustomId();
    }

    public static void setUserFirstName(String firstName) {
        MetrixAnalytics.User.setFirstName(firstName);
    }

    public static void setUserLastName(String lastName) {
        MetrixAnalytics.User.setLastName(lastName);
    }

    public static void setUserPhoneNumber(String phoneNumber) {
        MetrixAnalytics.User.setPhoneNumber(phoneNumber);
    }

    public static void setUserEmail(String email) {
        MetrixAnalytics.User.setEmail(email);
    }

    public static void setUserBirthday(Long birthday) {
        // The Long is unboxed inside setBirthday, so passing null throws NullPointerException
        // there rather than queuing a task.
        MetrixAnalytics.User.setBirthday(birthday);
    }

    public static void setUserCountry(String country) {
        MetrixAnalytics.User.setCountry(country);
    }

    public static void setUserRegion(String region) {
        MetrixAnalytics.User.setRegion(region);
    }

    public static void setUserCity(String city) {
        MetrixAnalytics.User.setCity(city);
    }

    public static void setUserLocality(String locality) {
        MetrixAnalytics.User.setLocality(locality);
    }

    public static void setUserHashedPhoneNumber(String hashedPhoneNumber) {
        MetrixAnalytics.User.setHashedPhoneNumber(hashedPhoneNumber);
    }

    public static void setUserHashedEmail(String hashedEmail) {
        MetrixAnalytics.User.setHashedEmail(hashedEmail);
    }

    public static void setUserAttributes(Map<String, Object> userAttributes) {
        // Each entry becomes its own asynchronous ActionTask. A null map throws at keySet, and a
        // null value throws NullPointerException in setCustomAttribute after earlier entries were
        // already queued, so only part of the map can be sent.
        for (String key : userAttributes.keySet())
            MetrixAnalytics.User.setCustomAttribute(key, userAttributes.get(key));
    }

    //#################################//
    //###   Session Number Methods  ###//

    public static void setSessionNumberListener() {
        MetrixAnalytics.setSessionNumberListener(new SessionNumberListener() {
            @Override
            public void onSessionNumberChanged(int sessionNumber) {
                // UnitySendMessage carries only a string, so the number is sent in decimal form:
                // session 3 arrives as "3" at the SessionNumberChangeListener method of the
                // MetrixManager object.
                UnityPlayer.UnitySendMessage("MetrixManager", "SessionNumberChangeListener", String.valueOf(sessionNumber));
            }
        });
    }

    //##############################//
    //###   Session ID Methods   ###//

    public static void setSessionIdListener() {
        MetrixAnalytics.setSessionIdListener(new SessionIdListener() {
            @Override
            public void onSessionIdChanged(String sessionId) {
                // The session id string is sent unchanged to the SessionIDChangeListener method of
                // MetrixManager.
                UnityPlayer.UnitySendMessage("MetrixManager", "SessionIDChangeListener", sessionId);
            }
        });
    }

    //#############################//
    //###   User ID  listener   ###//

    public static void setUserIdListener() {
        MetrixAnalytics.setUserIdListener(new UserIdListener() {
            @Override
            public void onUserIdReceived(String userId) {
                // The user id is sent unchanged to the OnReceiveUserIdListener method of
                // MetrixManager.
                UnityPlayer.UnitySendMessage("MetrixManager", "OnReceiveUserIdListener", userId);
            }
        });
    }
}
