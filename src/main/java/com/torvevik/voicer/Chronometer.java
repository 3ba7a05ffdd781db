package com.torvevik.voicer;

/**
 * Chronomètre pouvant être arrêté et réinitialisé.
 */
public class Chronometer {
    /**
     * Wall-clock time in ms of the last start() or resume(); only used while running and not
     * paused.
     */
    private long startValue;
    private long cumulatedValue = 0;
    private boolean started = false;
    private boolean paused = false;

    public Chronometer() {
    }

    public Chronometer(boolean startNow) {
        if (startNow) start();
    }

    /**
     * No startValue is set here; resume() sets it before any time is counted.
     */
    public void startPaused() {
        if (started) {
            throw new ChronometerException(); // exception levée si déjà démarré
        } else {
            started = true;
            paused = true; // le chrono démarre directement en state pause
            cumulatedValue = 0;
        }
    }

    public void start()  {
        if (started) {
            throw new ChronometerException(); // exception levée si déjà démarré
        } else {
            started = true;
            paused = false;
            cumulatedValue = 0;
            startValue = System.currentTimeMillis();
        }
    }

    public void stop() {
        long now = System.currentTimeMillis();

        if (!started) {
            throw new ChronometerException(); // exception levée si pas démarré
        } else {
        	// When paused, the elapsed span was already added by pause(), so adding it again would
        	// count it twice.
        	if (!paused) cumulatedValue += (now - startValue);
            started = false;
            paused = false;
        }
    }

    public void pause() {
        long now = System.currentTimeMillis();

        if (!started) throw new ChronometerException(); // exception levée si pas démarré
        if (paused) throw new ChronometerException(); // exception levée si déjà en pause

        cumulatedValue += (now - startValue); // on garde de côté la partie déjà écoulée
        paused = true;
    }

    public void resume() {
        if (!started) throw new ChronometerException(); // exception levée si pas démarré
        if (!paused) throw new ChronometerException(); // exception levée si déjà en cours

        startValue = System.currentTimeMillis();
        paused = false;
    }

    public long getValue() {
    	// While running, the live span since the last start or resume is added. Otherwise the
    	// stored total is returned, and it stays readable after stop() until the next start resets
    	// it to 0.
    	return (started && !paused) ? cumulatedValue + System.currentTimeMillis() - startValue : cumulatedValue;
    }

    public String toString() {
    	return String.valueOf(getValue())+"ms";
    }

    /**
     * Inner non-static class, so each instance is tied to a Chronometer instance.
     */
    public class ChronometerException extends RuntimeException {
		public ChronometerException() {
		}

		public ChronometerException(String msg) {
			super(msg);
		}
	}
}
