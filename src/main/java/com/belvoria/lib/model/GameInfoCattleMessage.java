package com.belvoria.lib.model;

import java.io.Serializable;

/**
 * Dice (cattle) game message handed to the game screen's handler as is.
 */
public class GameInfoCattleMessage implements Serializable {
}
