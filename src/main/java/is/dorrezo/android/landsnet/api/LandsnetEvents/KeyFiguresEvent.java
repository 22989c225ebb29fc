/*
 * Wraps a FiguresResult; the key figures fragment checks its status before listing figures.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.FiguresResult;

public class KeyFiguresEvent {
    public FiguresResult figuresResult;

    public KeyFiguresEvent(FiguresResult figuresResult) {
        this.figuresResult = figuresResult;
    }
}
