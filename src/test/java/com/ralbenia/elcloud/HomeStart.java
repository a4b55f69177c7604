/*
 * Prints each text of the home screen, one per line with newlines flattened, for the user and
 * server type given by system properties. The defaults are user "alice" and type 1.
 */
package com.ralbenia.elcloud;

import org.junit.Test;

/** The start (README): -Duser's home screen on a -Dtype server, printed. Not a test. */
public class HomeStart extends BrokerTest {
    @Test
    public void start() throws Exception {
        MainActivity activity = open(System.getProperty("user", "alice"), Integer.getInteger("type", 1));
        for (String text : screen(activity)) System.out.println("| " + text.replace("\n", " "));
    }
}
