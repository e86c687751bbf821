/*
 * Holds an immutable, serializable pair of row and column counts for a board, storing both values
 * as given without any checks.
 */
package com.zennovik.wordsearch;

import java.io.Serializable;

/**
 * A board size in rows and columns.
 */
public class GridSize implements Serializable {

	private final int rows;
	private final int columns;

	public GridSize(int rows, int columns) {
		this.rows = rows;
		this.columns = columns;
	}

	public int getRows() {
		return rows;
	}

	public int getColumns() {
		return columns;
	}
}
