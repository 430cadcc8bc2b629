/*
 * Self-contained methods without fields or calls between them. Some compare clock readings and
 * print which way time moved, some wrap a checked exception and always throw, and some are static
 * methods that print "Hello". The rest are empty ten-pass loops and methods returning the current
 * time as a new Date.
 */
package com.velnotro.huanji.ui.filler;

import java.util.Date;

public class FillerEpsilon {

        /**
         * Only the first reading is kept in x; the branches compare fresh reads to it, so the
         * result depends on when each read happens, e.g. 1000 then 999 prints the time-travel
         * line.
         */
        public void checkTimeDirectionA() {
        long x = System.currentTimeMillis();
        if(System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == x) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The throw inside try always reaches the catch, which rethrows as unchecked; callers must
     * expect a RuntimeException on every call.
     */
    public void throwFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirectionB() {
        long x = System.currentTimeMillis();
        if(System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == x) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkTimeDirectionC() {
        long x = System.currentTimeMillis();
        if(System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == x) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The equality branch needs the third read to equal x; readings 1000, 1000, 1000 print the
     * standstill line.
     */
    public void checkTimeDirectionD() {
        long x = System.currentTimeMillis();
        if(System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == x) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailureC() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureD() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The args array is not used; one "Hello" line goes to standard output per call.
     */
    public static void printHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloC(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloD(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloE(String[] args) {
        System.out.println("Hello");
    }

    public void countToTenA() {
        for(int i=0; i<10; i++) {}
    }

    /**
     * Returns a new Date set to the time of the call; two calls in one millisecond give equal but
     * distinct objects.
     */
    public Date currentDateA() {
        return new Date();
    }

    /**
     * Empty body: i goes from 0 to 9 and the method returns with nothing changed.
     */
    public void countToTenB() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateB() {
        return new Date();
    }

    public Date currentDateC() {
        return new Date();
    }

    /**
     * If the second read is not below x but the third is above it, as in 1000, 1000, 1001, the
     * else branch prints the forward message.
     */
    public void checkTimeDirectionE() {
        long x = System.currentTimeMillis();
        if(System.currentTimeMillis() < x) {
            System.out.println("Time travelling, woo hoo!");
        } else if(System.currentTimeMillis() == x) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
}
