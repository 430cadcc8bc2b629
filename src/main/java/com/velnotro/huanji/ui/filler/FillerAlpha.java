/*
 * Stand-alone methods with no fields and no calls to each other: a clock check that prints one of
 * three messages, methods that always throw, static "Hello" printers, empty ten-pass loops and
 * methods returning the current time.
 */
package com.velnotro.huanji.ui.filler;

import java.util.Date;

public class FillerAlpha {

    /**
     * x is the first clock reading; each test reads the clock again, so readings 1000, 1000, 1001
     * print the forward message even though the second read matched.
     */
    public void checkTimeDirection() {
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
     * Always throws: the checked Exception is wrapped in a RuntimeException, and getCause()
     * returns the original "Failed" one.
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

    public static void printHelloA(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloB(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloC(String[] args) {
        System.out.println("Hello");
    }

    public void countToTenA() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenB() {
        for(int i=0; i<10; i++) {}
    }

    /**
     * Each call makes a new Date for the moment of the call.
     */
    public Date currentDateA() {
        return new Date();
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

    public Date currentDateD() {
        return new Date();
    }

    public void countToTenI() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenE() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenF() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateG() {
        return new Date();
    }

    public void countToTenG() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateF() {
        return new Date();
    }

    /**
     * Ten passes with an empty body, i from 0 to 9; nothing is returned or changed.
     */
    public void countToTenH() {
        for(int i=0; i<10; i++) {}
    }
}
