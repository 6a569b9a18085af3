package com.belvoria.lib.model;

/**
 * Banners of the game center.
 */
public class GameBannerListResult extends BaseListResult<GameBanners> {
}
