/*
 * Measures elapsed milliseconds using System.currentTimeMillis. While it is running,
 * getCurrentTime recomputes the time since start; after stop, it returns the frozen value. For
 * example, a start at 1000 and a stop at 1250 give 250. reset restarts from now while running, or
 * zeroes everything when stopped.
 */
package com.lanrevan.gpstracker.microlog4android;

class StopWatch {
    private long currentTime;
    private long startTime;
    private long stopTime;
    private boolean started;

    public synchronized void start() {
        startTime = System.currentTimeMillis();
        started = true;
    }

    public synchronized long getCurrentTime() {
        if (started) {
            currentTime = System.currentTimeMillis() - startTime;
        }
        return currentTime;
    }

    public synchronized long stop() {
        stopTime = System.currentTimeMillis();
        currentTime = stopTime - startTime;
        started = false;
        return currentTime;
    }

    public synchronized void reset() {
        if (started) {
            startTime = System.currentTimeMillis();
        } else {
            startTime = 0;
        }
        stopTime = 0;
        currentTime = 0;
    }

    public String toString() {
        return String.valueOf(this.getCurrentTime());
    }
}
