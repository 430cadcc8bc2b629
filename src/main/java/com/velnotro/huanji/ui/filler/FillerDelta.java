/*
 * Unrelated methods with no shared fields. Some always throw a wrapped exception. Some compare
 * successive clock readings and print the outcome, some print "Hello" statically, some loop ten
 * times with an empty body and some return a new Date holding the current time.
 */
package com.velnotro.huanji.ui.filler;

import java.util.Date;

public class FillerDelta {

    /**
     * Every call ends in a RuntimeException; the original checked Exception is kept as its cause,
     * so no throws clause is needed.
     */
    public void throwFailureA() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailureB() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Up to three clock reads: with x=1000 and later reads of 1001, neither test holds and the
     * forward message prints.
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

    public void throwFailureC() {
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
     * Static and ignores args, so it runs without an instance and even with null.
     */
    public static void printHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloB(String[] args) {
        System.out.println("Hello");
    }

    public void countToTenA() {
        for(int i=0; i<10; i++) {}
    }

    /**
     * A new object each call, so changing one result leaves later ones untouched.
     */
    public Date currentDateA() {
        return new Date();
    }

    public void countToTenB() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenC() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateB() {
        return new Date();
    }

    public Date currentDateC() {
        return new Date();
    }

    public void countToTenD() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateD() {
        return new Date();
    }

    public void countToTenE() {
        for(int i=0; i<10; i++) {}
    }

    /**
     * The loop counts i from 0 to 9 with nothing in its body, so the call has no result or side
     * effect.
     */
    public void countToTenF() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateE() {
        return new Date();
    }
}
