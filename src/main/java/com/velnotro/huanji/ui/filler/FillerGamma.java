/*
 * Separate methods that share no state and do not call each other: clock comparisons printing one
 * of three lines, methods that always throw an unchecked exception, static "Hello" printers, empty
 * counting loops and methods returning the current time.
 */
package com.velnotro.huanji.ui.filler;

import java.util.Date;

public class FillerGamma {

    /**
     * The clock is read again for each test instead of once, so with x=1000 the readings 1000 then
     * 1001 skip both tests and print the forward line.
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
     * Always throws a RuntimeException whose cause is the checked "Failed" Exception thrown just
     * above.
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

    public void throwFailureF() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Static; args is ignored and one "Hello" line is written per call.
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

    /**
     * Ten passes, i from 0 to 9, with an empty body and no result.
     */
    public void countToTenA() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenB() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenC() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenD() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateA() {
        return new Date();
    }

    public Date currentDateB() {
        return new Date();
    }

    public Date currentDateC() {
        return new Date();
    }

    public Date currentDateD() {
        return new Date();
    }

    /**
     * Returns a new Date for the current moment; results from separate calls are separate objects.
     */
    public Date currentDateE() {
        return new Date();
    }
}
