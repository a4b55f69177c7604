package com.ralbenia.elcloud;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HomeScreenTest extends BrokerTest {
    @Test
    public void opensVdServer() throws Exception {
        MainActivity activity = open("alice", 1);
        idleUntil(() -> texts(activity.findViewById(R.id.container)).contains("Office desktop"));
        System.out.println(texts(activity.findViewById(R.id.container)));
        assertTrue(texts(activity.findViewById(R.id.container)).contains("Running"));
    }

    @Test
    public void opensAppServer() throws Exception {
        MainActivity activity = open("bob", 0);
        idleUntil(() -> texts(activity.findViewById(R.id.container)).contains("Word"));
        System.out.println(texts(activity.findViewById(R.id.container)));
    }
}
