// Stand-in for Umeng's game analytics (com.umeng.umsdk:game is not served): each call is handed on to the
// served MobclickAgent as an event of the same name with its values, and kept in `events` for tests.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMGameAgent {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context.getApplicationContext();
    }

    public static void buy(String item, int number, double price) {
        event("buy", "item", item, "number", number, "price", price);
    }

    public static void use(String item, int number, double price) {
        event("use", "item", item, "number", number, "price", price);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        event("bonus", "item", item, "number", number, "price", price, "trigger", trigger);
    }

    public static void bonus(double coin, int trigger) {
        event("bonus", "coin", coin, "trigger", trigger);
    }

    public static void pay(double money, double coin, int source) {
        event("pay", "money", money, "coin", coin, "source", source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        event("pay", "money", money, "item", item, "number", number, "price", price, "source", source);
    }

    public static void setPlayerLevel(int level) {
        event("level", "level", level);
    }

    public static void startLevel(String level) {
        event("level_start", "level", level);
    }

    public static void finishLevel(String level) {
        event("level_finish", "level", level);
    }

    public static void failLevel(String level) {
        event("level_fail", "level", level);
    }

    private static void event(String name, Object... values) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < values.length; i += 2) {
            map.put((String) values[i], values[i + 1]);
        }
        events.add(name + map);
        if (context != null) {
            MobclickAgent.onEventObject(context, name, map);
        }
    }
}
