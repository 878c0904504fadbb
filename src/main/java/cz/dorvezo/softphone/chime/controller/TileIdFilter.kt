/*
 * Predicate selecting video collection tiles whose tileId equals the id supplied when the filter
 * is built.
 */
package cz.dorvezo.softphone.chime.controller

import cz.dorvezo.softphone.chime.data.VideoCollectionTile

private class TileIdFilter(private val tileId: Int) : (VideoCollectionTile) -> Boolean {
	override fun invoke(videoCollectionTile: VideoCollectionTile): Boolean {
		return videoCollectionTile.tileId == tileId
	}
}
