/*
 * Finds the cell indexes reachable from a position on a 9 x 9 grid held row-major in a list, where
 * index = row * 9 + column, giving 0..80. Each public entry point walks the direction codes in
 * list order and appends to one new list, so results follow that order and may repeat. Each
 * direction first tests one step from afterOrientationIndex, which is open only when the matching
 * edge value of cell is not 1 or -1. If that step lands on cellIdx, it instead reads the map cell
 * at a rotated index of cellIdx and tries straight on, then the two side steps, with row and
 * column bounds checked. collectAdjacent pairs with rotateIndex and collectAdjacentMirrored with
 * rotateIndexInverse, which undo each other.
 */
package com.belvoria.timeutil;

import com.belvoria.lib.model.RabbitRound.MapCell;

import java.util.ArrayList;
import java.util.List;

public class CellNeighbors {
	/**
	 * Collects the indexes of the neighbour cells reachable in the given movement directions
	 * on a 9 x 9 map.
	 * 
	 * @param movementDirection the movement directions (1 to 4)
	 * @param afterOrientationIndex cell index after rotation
	 * @param cellIdx original cell index
	 * @param cell a map cell
	 * @param map the map cells
	 * @return the collected cell indexes
	 */
	public static List<Integer> collectAdjacent(List <Integer> movementDirection, final int afterOrientationIndex, final int cellIdx, MapCell cell, List<MapCell> map){
		
		ArrayList<Integer> result = new ArrayList<Integer>();
		// Codes 1 to 4 go to the north, south, west and east helpers; a repeated code runs its
		// helper again and can add the same index twice.
		for (int i = 0; i < movementDirection.size(); i++) {
			// Unboxing a null element throws NullPointerException; any other code falls to the
			// empty default and adds nothing.
			switch (movementDirection.get(i)) {
			case 1:
				addNorthNeighbors(afterOrientationIndex, cellIdx, cell, map, result);
				break;

			case 2:
				addSouthNeighbors(afterOrientationIndex, cellIdx, cell, map, result);
				break;
				
			case 3:
				addWestNeighbors(afterOrientationIndex, cellIdx, cell, map, result);
			
				break;

			case 4:
				addEastNeighbors(afterOrientationIndex, cellIdx, cell, map, result);
				break;
			default:
			}
		}

		return result;
	}

	/**
	 * The east step is afterOrientationIndex + 1, gated by cell.getLeft(). In the fallback,
	 * getLeft gates continuing east, getBelow gates -9 and getTop gates +9. Nothing is added when
	 * |getLeft()| is 1.
	 */
	private static void addEastNeighbors(final int afterOrientationIndex,
			final int cellIdx, MapCell cell, List<MapCell> map,
			List<Integer> result) {
		final int leftAfterOrientationIndex = afterOrientationIndex + 1;
		final boolean leftNeighbourCanExist = Math.abs(cell.getLeft()) != 1;
		
		// Taken whenever the step is open and does not land on cellIdx; e.g. afterOrientationIndex
		// 30 with cellIdx 40 adds 31.
		if(leftNeighbourCanExist && cellIdx != leftAfterOrientationIndex){
			result.add(leftAfterOrientationIndex);
		}
		else if(leftNeighbourCanExist && cellIdx == leftAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedIndex = rotateIndex(cellIdx);
			// Reached only when afterOrientationIndex == cellIdx - 1; map.get needs an entry at
			// the rotated index, so a map of 81 cells covers every cellIdx 0..80.
			final MapCell rotatedAdjacent =  map.get(rotatedIndex);
			
			// Outside the last column it continues east if the rotated cell's getLeft is open;
			// otherwise it tries -9 only below the top row (cellIdx > 8) and +9 only above the
			// bottom row (cellIdx < 72).
			if(cellIdx % 9 != 8)
			{
				final boolean leftUpRotatedCanExist = Math.abs(rotatedAdjacent.getLeft()) != 1;
				
				if(leftUpRotatedCanExist){
					result.add(cellIdx + 1);
				}
				else {
					if(cellIdx > 8 && Math.abs(rotatedAdjacent.getBelow()) != 1){
						result.add(cellIdx - 9);
					}
					if(cellIdx < 72 && Math.abs(rotatedAdjacent.getTop()) != 1){
						result.add(cellIdx + 9);
					}
				}
			}
			else {
				// Last column, so only vertical steps are tried. The bounds test
				// afterOrientationIndex, here cellIdx - 1: cellIdx 8 gives 7 and skips -9, and
				// cellIdx 80 gives 79 and skips +9.
				if (Math.abs(rotatedAdjacent.getBelow()) != 1 && afterOrientationIndex > 8) 
					result.add(cellIdx - 9);

				if (Math.abs(rotatedAdjacent.getTop()) != 1 && afterOrientationIndex < 72) 
					result.add(cellIdx + 9);
			}

		}
	}

  
	/**
	 * The north step is afterOrientationIndex - 9, gated by cell.getBelow(); in the fallback
	 * getBelow also gates continuing north, getRight gates -1 and getLeft gates +1.
	 */
	private static void addNorthNeighbors(final int afterOrientationIndex,
			final int cellIdx, MapCell cell, List<MapCell> map,
			List<Integer> result) {
		final int topAfterOrientationIndex = afterOrientationIndex - 9;
		final boolean topNeighbourCanExist = Math.abs(cell.getBelow()) != 1;
		
		if(topNeighbourCanExist && cellIdx != topAfterOrientationIndex){
			result.add(topAfterOrientationIndex);
		}
		else if(topNeighbourCanExist && cellIdx == topAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndex(cellIdx);
			final MapCell rotatedAdjacent =  map.get(rotatedCurrentPosIdx);
			
			// Reached when afterOrientationIndex == cellIdx + 9. Below the top row it continues
			// north if open, otherwise it tries the side steps, -1 before +1.
			if(cellIdx > 8)
			{
				final boolean topUpRotatedCanExist = Math.abs(rotatedAdjacent.getBelow()) != 1;
				
				if(topUpRotatedCanExist){
					result.add(cellIdx - 9);
				}
				else {
					if(cellIdx % 9 != 0 && Math.abs(rotatedAdjacent.getRight()) != 1){
						result.add(cellIdx - 1);
					}
					if(cellIdx % 9 != 8 && Math.abs(rotatedAdjacent.getLeft()) != 1){
						result.add(cellIdx + 1);
					}
				}
			}
			else {
				// Top row: side steps only, +1 before -1. afterOrientationIndex shares cellIdx's
				// column here, so its % 9 is the same column test; e.g. cellIdx 8 with
				// afterOrientationIndex 17 skips +1.
				if (Math.abs(rotatedAdjacent.getLeft()) != 1 && afterOrientationIndex % 9 != 8) 
					result.add(cellIdx + 1);

				if (Math.abs(rotatedAdjacent.getRight()) != 1 && afterOrientationIndex % 9 != 0) 
					result.add(cellIdx - 1);
			}

		}
	}


	/**
	 * The south step is afterOrientationIndex + 9, gated by cell.getTop(); the fallback reads
	 * getTop to continue south, getRight for -1 and getLeft for +1.
	 */
	private static void addSouthNeighbors(final int afterOrientationIndex,
			final int cellIdx, MapCell cell, List<MapCell> map,
			List<Integer> result) {
		final int bottomAfterOrientationIndex = afterOrientationIndex + 9;
		final boolean topNeighbourCanExist = Math.abs(cell.getTop()) != 1;
		
		if(topNeighbourCanExist && cellIdx != bottomAfterOrientationIndex){
			result.add(bottomAfterOrientationIndex);
		}
		else if(topNeighbourCanExist && cellIdx == bottomAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndex(cellIdx);
			final MapCell rotatedBottomAdjacent =  map.get(rotatedCurrentPosIdx);
			
			// Reached when afterOrientationIndex == cellIdx - 9; cellIdx < 72 means a row exists
			// below.
			if(cellIdx < 72)
			{
				final boolean bottomDownRotatedCanExist = Math.abs(rotatedBottomAdjacent.getTop()) != 1;
				
				if(bottomDownRotatedCanExist){
					result.add(cellIdx + 9);
				}
				else {
					if(cellIdx % 9 != 0 && Math.abs(rotatedBottomAdjacent.getRight()) != 1){
						result.add(cellIdx - 1);
					}
					if(cellIdx % 9 != 8 && Math.abs(rotatedBottomAdjacent.getLeft()) != 1){
						result.add(cellIdx + 1);
					}
				}
			}
			else {
				// Bottom row: side steps only, +1 then -1, with the column read from
				// afterOrientationIndex, which matches cellIdx's column; e.g. cellIdx 72 skips -1.
				if (Math.abs(rotatedBottomAdjacent.getLeft()) != 1 && afterOrientationIndex % 9 != 8) 
					result.add(cellIdx + 1);

				if (Math.abs(rotatedBottomAdjacent.getRight()) != 1 && afterOrientationIndex % 9 != 0) 
					result.add(cellIdx - 1);
			}

		}
	}


	/**
	 * The west step is afterOrientationIndex - 1, gated by cell.getRight(); the fallback reads
	 * getRight to continue west, getBelow for -9 and getTop for +9.
	 */
	private static void addWestNeighbors(final int afterOrientationIndex,
			final int cellIdx, MapCell cell, List<MapCell> map,
			List<Integer> result) {
		final int rightAfterOrientationIndex = afterOrientationIndex - 1;
		final boolean rightNeighbourCanExist = Math.abs(cell.getRight()) != 1;
		
		if(rightNeighbourCanExist && cellIdx != rightAfterOrientationIndex){
			result.add(rightAfterOrientationIndex);
		}
		else if(rightNeighbourCanExist && cellIdx == rightAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndex(cellIdx);
			final MapCell rotatedAdjacent =  map.get(rotatedCurrentPosIdx);
			
			// Reached when afterOrientationIndex == cellIdx + 1; any column but the first can
			// continue west.
			if(cellIdx % 9 != 0)
			{
				final boolean rightUpRotatedCanExist = Math.abs(rotatedAdjacent.getRight()) != 1;
				
				if(rightUpRotatedCanExist){
					result.add(cellIdx - 1);
				}
				else {
					if(cellIdx > 8 && Math.abs(rotatedAdjacent.getBelow()) != 1){
						result.add(cellIdx - 9);
					}
					if(cellIdx < 72 && Math.abs(rotatedAdjacent.getTop()) != 1){
						result.add(cellIdx + 9);
					}
				}
			}
			else {
				// First column: vertical steps only. afterOrientationIndex is cellIdx + 1 here, so
				// cellIdx 0 gives 1 and skips -9, and cellIdx 72 gives 73 and skips +9.
				if (Math.abs(rotatedAdjacent.getBelow()) != 1 && afterOrientationIndex > 8) 
					result.add(cellIdx - 9);

				if (Math.abs(rotatedAdjacent.getTop()) != 1 && afterOrientationIndex < 72) 
					result.add(cellIdx + 9);
			}

		}
	}
	
	/**
	 * Same as {@link #collectAdjacent(List, int, int, MapCell, List)}, but for the
	 * inversely rotated map addressing.
	 */
	public static List<Integer> collectAdjacentMirrored(List <Integer> movementDirection,
			final int afterOrientationIndex, final int cellIdx, MapCell cell,
			List<MapCell> map) {

		// Same dispatch as collectAdjacent, but each helper reads the edge named for its own
		// direction and looks up the fallback cell through rotateIndexInverse.
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < movementDirection.size(); i++) {
			switch (movementDirection.get(i)) {
			case 1:
				addNorthNeighborsMirrored(afterOrientationIndex, cellIdx, cell, map, result);
				break;

			case 2:
				addSouthNeighborsMirrored(afterOrientationIndex, cellIdx, cell, map, result);
				break;
				
			case 3:
				addWestNeighborsMirrored(afterOrientationIndex, cellIdx, cell, map, result);
			
				break;

			case 4:
				addEastNeighborsMirrored(afterOrientationIndex, cellIdx, cell, map, result);
				break;
			default:
			}
		}

		return result;
	}

	/**
	 * The east step is afterOrientationIndex + 1, gated by cell.getRight(); the fallback, reached
	 * when afterOrientationIndex == cellIdx - 1, reads getRight to continue east, getTop for -9
	 * and getBelow for +9.
	 */
	private static void addEastNeighborsMirrored(
			final int afterOrientationIndex, final int cellIdx, MapCell cell,
			List<MapCell> map, List<Integer> result) {
		final int rightAfterOrientationIndex = afterOrientationIndex + 1;
		final boolean rightNeighbourCanExist = Math.abs(cell.getRight()) != 1;
		
		if(rightNeighbourCanExist && cellIdx != rightAfterOrientationIndex){
			result.add(rightAfterOrientationIndex);
		}
		else if(rightNeighbourCanExist && cellIdx == rightAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndexInverse(cellIdx);
			final MapCell rotatedAdjacent =  map.get(rotatedCurrentPosIdx);
			
			if( cellIdx % 9 != 8)
			{
				final boolean rightUpRotatedCanExist = Math.abs(rotatedAdjacent.getRight()) != 1;
				
				if(rightUpRotatedCanExist){
					result.add(cellIdx +1);
				}
				else {
					if(cellIdx > 8 && Math.abs(rotatedAdjacent.getTop()) != 1){
						result.add(cellIdx - 9);
					}
					if(cellIdx < 72 && Math.abs(rotatedAdjacent.getBelow()) != 1){
						result.add(cellIdx + 9);
					}
				}
			}
			else {
				// Last column: vertical steps only, bounded directly on cellIdx, so cellIdx 8
				// skips -9 and cellIdx 80 skips +9.
				if (Math.abs(rotatedAdjacent.getTop()) != 1 && cellIdx > 8) 
					result.add(cellIdx - 9);
				
				if (Math.abs(rotatedAdjacent.getBelow()) != 1 && cellIdx < 72) 
					result.add(cellIdx + 9);
			}

		}
		
	}

	/**
	 * The west step is afterOrientationIndex - 1, gated by cell.getLeft(); the fallback reads
	 * getLeft to continue west, getTop for -9 and getBelow for +9.
	 */
	private static void addWestNeighborsMirrored(
			final int afterOrientationIndex, final int cellIdx, MapCell cell,
			List<MapCell> map, List<Integer> result) {
		final int leftAfterOrientationIndex = afterOrientationIndex - 1;
		final boolean leftNeighbourCanExist = Math.abs(cell.getLeft()) != 1;
		
		if(leftNeighbourCanExist && cellIdx != leftAfterOrientationIndex){
			result.add(leftAfterOrientationIndex);
		}
		else if(leftNeighbourCanExist && cellIdx == leftAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndexInverse(cellIdx);
			final MapCell rotatedAdjacent =  map.get(rotatedCurrentPosIdx);
			
			if(cellIdx % 9 != 0)
			{
				final boolean leftUpRotatedCanExist = Math.abs(rotatedAdjacent.getLeft()) != 1;
				
				if(leftUpRotatedCanExist){
					result.add(cellIdx - 1);
				}
				else {
					if(cellIdx > 8 && Math.abs(rotatedAdjacent.getTop()) != 1){
						result.add(cellIdx - 9);
					}
					if(cellIdx < 72 && Math.abs(rotatedAdjacent.getBelow()) != 1){
						result.add(cellIdx + 9);
					}
				}
			}
			else {
				// First column: vertical steps only; cellIdx 0 skips -9 and cellIdx 72 skips +9.
				if (Math.abs(rotatedAdjacent.getTop()) != 1 && cellIdx > 8) 
					result.add(cellIdx - 9);
				
				if (Math.abs(rotatedAdjacent.getBelow()) != 1 && cellIdx < 72) 
					result.add(cellIdx + 9);
			}

		}
		
	}

	/**
	 * The south step is afterOrientationIndex + 9, gated by cell.getBelow(); the fallback reads
	 * getBelow to continue south, getLeft for -1 and getRight for +1.
	 */
	private static void addSouthNeighborsMirrored(
			final int afterOrientationIndex, final int cellIdx, MapCell cell,
			List<MapCell> map, List<Integer> result) {
		final int bottomAfterOrientationIndex = afterOrientationIndex + 9;
		final boolean bottomNeighbourCanExist = Math.abs(cell.getBelow()) != 1;
		
		if(bottomNeighbourCanExist && cellIdx != bottomAfterOrientationIndex){
			result.add(bottomAfterOrientationIndex);
		}
		else if(bottomNeighbourCanExist && cellIdx == bottomAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndexInverse(cellIdx);
			final MapCell rotatedAdjacent =  map.get(rotatedCurrentPosIdx);
			
			if( cellIdx < 72) 
			{
				final boolean bottomDownRotatedCanExist = Math.abs(rotatedAdjacent.getBelow()) != 1;
				
				if(bottomDownRotatedCanExist){
					result.add(cellIdx + 9);
				}
				else {
					if(cellIdx % 9 != 0 && Math.abs(rotatedAdjacent.getLeft()) != 1){
						result.add(cellIdx - 1);
					}
					if(cellIdx % 9 != 8 && Math.abs(rotatedAdjacent.getRight()) != 1){
						result.add(cellIdx + 1);
					}
				}
			}
			else {
				// Bottom row: side steps only, +1 before -1; cellIdx 80 skips +1 and cellIdx 72
				// skips -1.
				if (Math.abs(rotatedAdjacent.getRight()) != 1 && cellIdx % 9 != 8) 
					result.add(cellIdx + 1);
				
				if (Math.abs(rotatedAdjacent.getLeft()) != 1 && cellIdx % 9 != 0) 
					result.add(cellIdx - 1);
			}

		}
		
	}

	/**
	 * The north step is afterOrientationIndex - 9, gated by cell.getTop(); the fallback reads
	 * getTop to continue north, getLeft for -1 and getRight for +1.
	 */
	private static void addNorthNeighborsMirrored(
			final int afterOrientationIndex, final int cellIdx, MapCell cell,
			List<MapCell> map, List<Integer> result) {
		final int aboveAfterOrientationIndex = afterOrientationIndex - 9;
		final boolean topNeighbourCanExist = Math.abs(cell.getTop()) != 1;
		
		if(topNeighbourCanExist && cellIdx != aboveAfterOrientationIndex){
			result.add(aboveAfterOrientationIndex);
		}
		else if(topNeighbourCanExist && cellIdx == aboveAfterOrientationIndex){
			//the neighbour is the current cell itself, so collect the neighbours of the current cell
			final int rotatedCurrentPosIdx = rotateIndexInverse(cellIdx);
			final MapCell rotatedAdjacent =  map.get(rotatedCurrentPosIdx);
			
			if(cellIdx > 8) 
			{
				final boolean topUpRotatedCanExist = Math.abs(rotatedAdjacent.getTop()) != 1;
				
				if(topUpRotatedCanExist){
					result.add(cellIdx - 9);
				}
				else {
					if(cellIdx % 9 != 0 && Math.abs(rotatedAdjacent.getLeft()) != 1){
						result.add(cellIdx - 1);
					}
					if(cellIdx % 9 != 8 && Math.abs(rotatedAdjacent.getRight()) != 1){
						result.add(cellIdx + 1);
					}
				}
			}
			else {
				// Top row: side steps only, +1 before -1, bounded on cellIdx's column.
				if (Math.abs(rotatedAdjacent.getRight()) != 1 && cellIdx % 9 != 8) 
					result.add(cellIdx + 1);
				
				if (Math.abs(rotatedAdjacent.getLeft()) != 1 && cellIdx % 9 != 0) 
					result.add(cellIdx - 1);
			}

		}
		
	}

	/**
	 * Calculates rotated index of a current cell.
	 * @param idx the current index
	 * @return rotated index
	 */
	public static int rotateIndex(final int idx){
		// With r = idx / 9 and c = idx % 9 this is (8 - c) * 9 + r, a quarter turn of the grid: 0
		// -> 72, 8 -> 0, 80 -> 8, and 40 stays 40. Inputs 0..80 map one to one onto 0..80.
		return 72 - (idx % 9) * 9 + (idx / 9);
	}
	
	/**
	 * Calculates the inversely rotated index of a current cell.
	 * @param idx the current index
	 * @return inversely rotated index
	 */
	public static int rotateIndexInverse(final int idx) {
		// Returns c * 9 + (8 - r), undoing rotateIndex: 72 -> 0, 0 -> 8, 8 -> 80; e.g.
		// rotateIndex(5) is 27 and rotateIndexInverse(27) is 5.
		return (idx%9)*9 +8 -(idx/9);
	}

}
