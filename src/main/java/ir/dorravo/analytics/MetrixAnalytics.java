package ir.dorravo.analytics;

import java.util.Map;
import java.util.Objects;

import adapters.ListenerAdapter;

import app.advertising.ActionTask;

import app.dispatch2.CommonUtils;

import model.Channel;
import model.Currency;
import model.Gender;

import app.callbacks.DispatchingFunction;

/**
 * Holds all the analytics related functionality of SDK under two
 * main categories:
 * - {@link MetrixAnalytics.User}
 * - {@link MetrixAnalytics}
 *
 * You can use this class to log different events, revenues in your
 * application with it own custom parameters, set some User specific
 * information.
 *
 */
public class MetrixAnalytics {

    /**
     * Use this function to log an event with it's goalId.
     * Each event has its own uniqueId. pass that id to this function
     * to log the event.
     *
     * @param goalId unique goal id for the event you want to log.
     */
    public static void newEvent(String goalId) {
        // Delegates with null attributes, so events with and without attributes share one path.
        newEvent(goalId, null);
    }

    /**
     * Use this function to log an event with it's goalId.
     * Each event has its own uniqueId. pass that id to this function
     * to log the event.
     *
     * @param goalId unique goal id for the event you want to log.
     */
    public static void newEvent(String goalId, Map<String, Object> eventAttributes) {
        // Checked on the caller's thread, so a null goalId throws here and nothing is queued.
        Objects.requireNonNull(goalId);
        // The last argument 0 marks lookup by goalId; newEventByName passes 1 to the same task
        // type.
        final EventTask task = new EventTask(goalId, eventAttributes, 0);
        // The work is handed to CommonUtils.executeAsync, and this method reports nothing about
        // its outcome.
        CommonUtils.executeAsync(task);
    }

    /**
     * Use this function to log an event with it's goalName.
     * Each event has its own unique name. pass that name to this function
     * to log the event, instead of goalId.
     *
     * @param goalName unique goal name for the event you want to log.
     */
    public static void newEventByName(String goalName) {
        newEventByName(goalName, null);
    }

    /**
     * Use this function to log an event with it`s goalName.
     * Each event has it`s own unique name. pass that name to this function
     * to log the event, instead of goalId.
     *
     * @param goalName        unique name for the event you want to log.
     * @param eventAttributes attributes for this event, same concept as previous function.
     */
    public static void newEventByName(String goalName, Map<String, Object> eventAttributes) {
        Objects.requireNonNull(goalName);
        // 1 selects lookup by goalName, paired with 0 in newEvent.
        final EventTask task = new EventTask(goalName, eventAttributes, 1);
        CommonUtils.executeAsync(task);
    }

    /**
     * With this function you replace call to event function with your commercial
     * events. With this tool You can track commercial activities and results
     * with your registered events.
     *
     * @param amount Amount of revenue happened during commercial events.
     */
    public static void newRevenue(String goalId, double amount) {
        // Currency defaults to Currency.IRR when the caller gives none.
        newRevenue(goalId, amount, Currency.IRR);
    }

    /**
     * With this function you replace call to event function with your commercial
     * events. With this tool you can track commercial activities and results
     * with your registered events.
     *
     * @param amount     Amount of revenue happened during commercial events.
     * @param goalId   unique goal id for the event you want to log.
     * @param currency type of the currency which will be used for this revenue event.
     */
    public static void newRevenue(String goalId, double amount, Currency currency) {
        // Both null checks run before the task is built, so a null argument throws to the caller.
        // The amount is passed through unchecked, so zero, negative or NaN values are not rejected
        // here.
        Objects.requireNonNull(goalId);
        Objects.requireNonNull(currency);
        // 0 marks goalId lookup, as in newEvent; newRevenueByName passes 1.
        final RevenueTask task = new RevenueTask(goalId, amount, currency, 0);
        CommonUtils.executeAsync(task);
    }

    /**
     * With this function you replace call to event function with your commercial
     * events. With this tool you can track commercial activities and results
     * with your registered events.
     *
     * @param amount    Amount of revenue happened during commercial events.
     * @param goalName name of the event which has been defined in the server.
     */
    public static void newRevenueByName(String goalName, double amount) {
        // Defaults to Currency.IRR, matching newRevenue.
        newRevenueByName(goalName, amount, Currency.IRR);
    }

    /**
     * With this function you replace call to event function with your commercial
     * events. With this tool you can track commercial activities and results
     * with your registered events.
     *
     * @param amount    Amount of revenue happened during commercial events.
     * @param goalName name of the event which has been defined in the server.
     * @param currency type of the currency which will be used for this revenue event.
     */
    public static void newRevenueByName(String goalName, double amount, Currency currency) {
        Objects.requireNonNull(goalName);
        Objects.requireNonNull(currency);
        final RevenueTask task = new RevenueTask(goalName, amount, currency, 1);
        CommonUtils.executeAsync(task);
    }

    /**
     * Wraps the listener in a ListenerAdapter before queuing, while the session listeners below
     * are queued directly.
     */
    public static void setUserIdListener(UserIdListener userIdListener) {
        Objects.requireNonNull(userIdListener);
        final ListenerAdapter adapter = new ListenerAdapter(userIdListener, 20);
        // Code 5 sets this registration apart from the session id (0) and session number (1)
        // listener tasks.
        final ListenerTask task = new ListenerTask(adapter, 5);
        CommonUtils.executeAsync(task);
    }

    /**
     * Set a listener on SessionId of the current lifeCycle of user, if user session
     * id generates or changes, you will notify receive it by this callback.
     *
     * @param sessionIdListener a {@link SessionIdListener} which be notified when sessionId changes
     */
    public static void setSessionIdListener(SessionIdListener sessionIdListener) {
        // Throws before anything is queued when the listener is null.
        sessionIdListener = Objects.requireNonNull(sessionIdListener);
        final ListenerTask task = new ListenerTask(sessionIdListener, 0);
        CommonUtils.executeAsync(task);
    }

    /**
     * Set a listener on user sessionNumber of the current lifeCycle of user, everytime that
     * session numbers change you will notify by this callback.
     *
     * @param sessionNumberListener a {@link SessionNumberListener} which be notified when sessionNumber changes
     */
    public static void setSessionNumberListener(SessionNumberListener sessionNumberListener) {
        sessionNumberListener = Objects.requireNonNull(sessionNumberListener);
        final ListenerTask task = new ListenerTask(sessionNumberListener, 1);
        CommonUtils.executeAsync(task);
    }

    /**
     * This class holds all the user related functionalities.
     */
    public static class User {

        /**
         * Reports that the user has
         * disabled this channel
         *
         * @param channel {@link Channel} channel name to disable
         */
        public static void channelDisabled(Channel channel) {
            // ChannelTask code 0 reports a disabled channel; channelEnabled uses 1 for the same
            // channel.
            channel = Objects.requireNonNull(channel);
            CommonUtils.executeAsync(new ChannelTask(channel, 0));
        }

        /**
         * Reports that the user has
         * enabled this channel.
         *
         * @param channel {@link Channel} channel name to enable
         */
        public static void channelEnabled(Channel channel) {
            channel = Objects.requireNonNull(channel);
            CommonUtils.executeAsync(new ChannelTask(channel, 1));
        }

        public static void setBirthday(Long birthday) {
            // There is no explicit check: a null birthday throws NullPointerException when unboxed
            // here, before any task is queued.
            long birthdayValue = birthday;
            CommonUtils.executeAsync(new UserBirthdayTask(birthdayValue));
        }

        public static void setCity(String city) {
            city = Objects.requireNonNull(city);
            // UserTask codes are per field: 0 city, 1 country, 2 custom id, 3 email, 4 FCM token,
            // 5 first name, 6 hashed email, 7 hashed phone, 8 last name, 9 locality, 10 phone, 11
            // region.
            CommonUtils.executeAsync(new UserTask(city, 0));
        }

        public static void setCountry(String country) {
            country = Objects.requireNonNull(country);
            CommonUtils.executeAsync(new UserTask(country, 1));
        }

        public static void setCustomAttribute(String key, Object attribute) {
            key = Objects.requireNonNull(key);
            attribute = Objects.requireNonNull(attribute);
            // Custom attributes use UtilLocationManagerStub with code 20 instead of UserTask. Both
            // key and value must be non-null.
            final ActionTask utilLocationManagerStub = new ActionTask(key, 20, attribute);
            CommonUtils.executeAsync(utilLocationManagerStub);
        }

        public static void setEmail(String email) {
            email = Objects.requireNonNull(email);
            CommonUtils.executeAsync(new UserTask(email, 3));
        }

        public static void setFcmToken(String fcmToken) {
            fcmToken = Objects.requireNonNull(fcmToken);
            CommonUtils.executeAsync(new UserTask(fcmToken, 4));
        }

        public static void setFirstName(String firstName) {
            firstName = Objects.requireNonNull(firstName);
            CommonUtils.executeAsync(new UserTask(firstName, 5));
        }

        public static void setGender(Gender gender) {
            gender = Objects.requireNonNull(gender);
            // Gender goes through its own task type with code 29.
            final DispatchingFunction task = new DispatchingFunction(gender, 29);
            CommonUtils.executeAsync(task);
        }

        public static void setHashedEmail(String hashedEmail) {
            hashedEmail = Objects.requireNonNull(hashedEmail);
            CommonUtils.executeAsync(new UserTask(hashedEmail, 6));
        }

        public static void setHashedPhoneNumber(String hashedPhoneNumber) {
            hashedPhoneNumber = Objects.requireNonNull(hashedPhoneNumber);
            CommonUtils.executeAsync(new UserTask(hashedPhoneNumber, 7));
        }

        public static void setLastName(String lastName) {
            lastName = Objects.requireNonNull(lastName);
            CommonUtils.executeAsync(new UserTask(lastName, 8));
        }

        public static void setLocality(String locality) {
            locality = Objects.requireNonNull(locality);
            CommonUtils.executeAsync(new UserTask(locality, 9));
        }

        public static void setPhoneNumber(String phoneNumber) {
            phoneNumber = Objects.requireNonNull(phoneNumber);
            CommonUtils.executeAsync(new UserTask(phoneNumber, 10));
        }

        public static void setRegion(String region) {
            region = Objects.requireNonNull(region);
            CommonUtils.executeAsync(new UserTask(region, 11));
        }

        public static void setUserCustomId(String userId) {
            // Queues two tasks, code 16 then code 2, the same pair deleteUserCustomId sends.
            CommonUtils.executeAsync(new UserTask(userId, 16));
            userId = Objects.requireNonNull(userId);
            CommonUtils.executeAsync(new UserTask(userId, 2));
        }

        public static void deleteUserCustomId() {
            // Clears the custom id by sending null with code 16 and an empty string with code 2,
            // in the same order as setUserCustomId.
            CommonUtils.executeAsync(new UserTask(null, 16));
            CommonUtils.executeAsync(new UserTask("", 2));
        }
    }
}
