/*
 * Methods with no fields and no calls between them. Some always throw a RuntimeException that
 * wraps a checked one, and some compare repeated clock readings and print the result. Many static
 * methods print "Hello", and the rest are empty ten-pass loops and methods returning the current
 * time as a new Date.
 */
package com.velnotro.huanji.ui.filler;

import java.util.Date;

public class FillerZeta {

    /**
     * The catch always runs because the try always throws; the wrapped exception keeps "Failed" as
     * its cause's message.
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
     * x holds the first reading and each branch test reads the clock again; readings 1000, 999
     * print the time-travel line.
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

    /**
     * args is never used, so null is accepted and one "Hello" line is printed.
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

    public static void printHelloF(String[] args) {
        System.out.println("Hello");
    }

    public static void printHelloG(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call returns a distinct Date for the current time, safe to change without affecting
     * other results.
     */
    public Date currentDateA() {
        return new Date();
    }

    public Date currentDateB() {
        return new Date();
    }

    public void countToTenA() {
        for(int i=0; i<10; i++) {}
    }

    public void countToTenB() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateC() {
        return new Date();
    }

    public Date currentDateD() {
        return new Date();
    }

    /**
     * The loop body is empty; the call returns after ten passes with nothing changed.
     */
    public void countToTenC() {
        for(int i=0; i<10; i++) {}
    }

    public Date currentDateE() {
        return new Date();
    }
}
