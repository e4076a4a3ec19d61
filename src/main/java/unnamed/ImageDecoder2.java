package unnamed;

import java.lang.reflect.Array;

/*
* Декодер изображений.
*/
public final class ImageDecoder2 extends StreamFilter {

	ImageDecoder2(PdfObject pdfobject) {
		super(pdfobject);
		imageHeader.tiles = null;
		bitBuffer = 0;
		bitCount = 0;
		lastByteWasFF = false;
		bytesRemaining = 0;
		tileSize = 1;
		outputTileSize = 1;
		fixedTileSize = false;
	}

	// Reads bits from the packet header; a byte after 0xFF contributes only 7 bits.
	private int readBits(int count) {
		int result;
		while (bitCount < count) {
			if (bytesRemaining != 0) {
				int value = bitReader.read();
				if (value != -1) {
					bytesRemaining--;
					if (lastByteWasFF) {
						bitBuffer = bitBuffer << 7 | value & 0x7f;
						bitCount += 7;
					} else {
						bitBuffer = bitBuffer << 8 | value & 0xff;
						bitCount += 8;
					}
					lastByteWasFF = value == 255;
					continue;
				}
			}
			result = 0x7fffffff;
			return result;
		}
		result = bitBuffer >>> bitCount - count & (1 << count) - 1;
		bitCount -= count;
		return result;
	}

	private ChunkHeader readChunkHeader() {
		ChunkHeader result = null;
		ChunkHeader header = new ChunkHeader();
		int size = readInt32();
		if (size != 0x7fffffff && (header.type = readInt32()) != 0x7fffffff) {
			if (size == 1) {
				int high = readInt32();
				if (high == 0x7fffffff) {
					return result;
				}
				int low = readInt32();
				if (low == 0x7fffffff || high != 0) {
					return result;
				}
				header.length = low - 16;
			} else if (size == 0) {
				header.length = 0;
			} else {
				header.length = size - 8;
			}
			result = header;
		}
		return result;
	}

	private ChunkHeader readMarker() {
		ChunkHeader result = null;
		ChunkHeader marker = new ChunkHeader();
		while (true) {
			int value = bitReader.read();
			if (value == -1) {
				return result;
			}
			if (value == 255) {
				int code;
				do {
					code = bitReader.read();
					if (code == -1) {
						return result;
					}
				} while (code == 255);
				if (code != 0) {
					marker.type = code;
					// markers without a length field
					if (code >= 48 && code <= 63 || code == 79 || code == 146 || code == 147 || code == 217) {
						marker.length = 0;
						return marker;
					}
					marker.length = readUnsignedShort();
					if (marker.length != 0x7fffffff && marker.length != 0) {
						result = marker;
					}
					return result;
				}
			}
		}
	}

	private void computeTileLayout(int levels) {
		int factor = tileSize;
		if (!fixedTileSize) {
			factor = 1;
			boolean fits = false;
			while (!fits) {
				int width = Math.min(canvasWidth, imageHeader.tileWidth);
				int height = Math.min(canvasHeight, imageHeader.tileHeight);
				int bytes = (width + factor - 1) / factor * ((height + factor - 1) / factor) * colorCount * 4;
				int ratio = bytes / 4 / bitReader.length;
				if (bytes <= 12000000 && (bytes <= 4000000 || ratio <= 200)) {
					fits = true;
					continue;
				}
				factor *= 2;
			}
		}
		outputTileSize = factor;
		if (factor > tileSize) {
			tileSize = factor;
		}
		discardedLevels = 0;
		int scale;
		for (scale = 1; scale < tileSize && discardedLevels < levels; scale <<= 1) {
			discardedLevels++;
		}
		tileSize = scale;
		scaledWidth = (canvasWidth + tileSize - 1) / tileSize;
		scaledHeight = (canvasHeight + tileSize - 1) / tileSize;
	}

	// One-dimensional inverse wavelet step over buffer[start .. start + count).
	private static void liftWavelet(ComponentInfo component, int[] buffer, int start, int count) {
		int secondIndex = 2;
		int firstIndex = 1;
		int thirdIndex = 3;
		int scaleIndex = 0;
		int fourthIndex = 4;
		if (count == 1) {
			if (start == 4) {
				buffer[0] >>= 1;
			}
		} else {
			int end = start + count;
			buffer[end] = buffer[end - 2];
			if (count == 2) {
				buffer[end + 1] = buffer[start + 1];
				buffer[end + 2] = buffer[start];
				buffer[end + 3] = buffer[start + 1];
			} else {
				buffer[end + 1] = buffer[end - 3];
				if (count == 3) {
					buffer[end + 2] = buffer[start + 1];
					buffer[end + 3] = buffer[start + 2];
				} else {
					buffer[end + 2] = buffer[end - 4];
					if (count == 4) {
						buffer[end + 3] = buffer[start + 1];
					} else {
						buffer[end + 3] = buffer[end - 5];
					}
				}
			}
			buffer[start - 1] = buffer[start + 1];
			buffer[start - 2] = buffer[start + 2];
			buffer[start - 3] = buffer[start + 3];
			if (start == 4) {
				buffer[0] = buffer[start + 4];
			}
			if (component.transform == 0) {
				int scaleEnd = end + 2;
				for (; scaleIndex < scaleEnd; scaleIndex++) {
					buffer[scaleIndex] = buffer[scaleIndex] * 3330 >> 12;
					scaleIndex++;
					buffer[scaleIndex] = buffer[scaleIndex] * 5039 >> 12;
				}
				if (scaleIndex <= scaleEnd + 1) {
					buffer[scaleIndex] = buffer[scaleIndex] * 3330 >> 12;
				}
				for (; firstIndex <= scaleEnd; firstIndex += 2) {
					buffer[firstIndex] -= (buffer[firstIndex - 1] + buffer[firstIndex + 1]) * 1817 >> 12;
				}
				int secondEnd = end + 1;
				for (; secondIndex <= secondEnd; secondIndex += 2) {
					buffer[secondIndex] -= (buffer[secondIndex - 1] + buffer[secondIndex + 1]) * 3616 >> 12;
				}
				for (; thirdIndex <= end; thirdIndex += 2) {
					buffer[thirdIndex] -= (buffer[thirdIndex - 1] + buffer[thirdIndex + 1]) * -217 >> 12;
				}
				int fourthEnd = end - 1;
				for (; fourthIndex <= fourthEnd; fourthIndex += 2) {
					buffer[fourthIndex] -= (buffer[fourthIndex - 1] + buffer[fourthIndex + 1]) * -6497 >> 12;
				}
			} else {
				for (; thirdIndex <= end; thirdIndex += 2) {
					buffer[thirdIndex] -= buffer[thirdIndex - 1] + buffer[thirdIndex + 1] + 2 >> 2;
				}
				for (; fourthIndex < end; fourthIndex += 2) {
					buffer[fourthIndex] += buffer[fourthIndex - 1] + buffer[fourthIndex + 1] >> 1;
				}
			}
		}
	}

	private void readVp8xInfo(ImageInfo info) {
		while (true) {
			ChunkHeader marker = readMarker();
			if (marker == null) {
				return;
			}
			if (marker.type == 81) {
				break;
			}
			if (marker.length > 2) {
				for (int skip = 0; skip < marker.length - 2; skip++) {
					bitReader.read();
				}
			}
		}
		if (readUnsignedShort() != 0x7fffffff && readInt32() != 0x7fffffff && readInt32() != 0x7fffffff
				&& readInt32() != 0x7fffffff && readInt32() != 0x7fffffff && readInt32() != 0x7fffffff
				&& readInt32() != 0x7fffffff && readInt32() != 0x7fffffff && readInt32() != 0x7fffffff) {
			int componentCount = readUnsignedShort();
			if (componentCount != 0x7fffffff) {
				int depth = readUnsignedByte();
				if (depth != 0x7fffffff) {
					info.bitsPerComponent = (depth & 0x7f) + 1;
					if (componentCount == 1) {
						info.colorSpaceType = 1;
					} else if (componentCount == 3) {
						info.colorSpaceType = 2;
					} else if (componentCount == 4) {
						info.colorSpaceType = 3;
					}
				}
			}
		}
	}

	private boolean decodeBlockRow(int tileIndex, int length, boolean unbounded, Callback6 callback) {
		TileInfo tile = imageHeader.tiles[tileIndex];
		boolean result;
		while (unbounded || length != 0) {
			ComponentInfo component = tile.components[tile.componentIndex];
			PrecinctInfo precinct = component.resolutions[tile.resolutionIndex].precincts[0];
			bitCount = 0;
			lastByteWasFF = false;
			bytesRemaining = length;
			// skip an SOP marker segment
			if ((component.codingStyle & 2) != 0 && bytesRemaining >= 6 && bitReader.peekAhead(0) == 255
					&& bitReader.peekAhead(1) == 145) {
				for (int skip = 0; skip < 6; skip++) {
					bitReader.read();
				}
				bytesRemaining -= 6;
				bitCount = 0;
				lastByteWasFF = false;
			}
			int present = readBits(1);
			if (present == 0x7fffffff) {
				result = false;
				return result;
			}
			if (present == 0) {
				for (int band = 0; band < (tile.resolutionIndex == 0 ? 1 : 3); band++) {
					SubbandInfo subband = precinct.subbands[band];
					for (int row = 0; row < subband.blocksHigh; row++) {
						for (int column = 0; column < subband.blocksWide; column++) {
							subband.codeBlocks[subband.blocksWide * row + column].includedInLayer = 0;
						}
					}
				}
			} else {
				for (int band = 0; band < (tile.resolutionIndex == 0 ? 1 : 3); band++) {
					SubbandInfo subband = precinct.subbands[band];
					for (int row = 0; row < subband.blocksHigh; row++) {
						for (int column = 0; column < subband.blocksWide; column++) {
							CodeBlock block = subband.codeBlocks[subband.blocksWide * row + column];
							if (block.x0 < block.x1 && block.y0 < block.y1) {
								if (!block.included) {
									int level = subband.treeDepth;
									int value = 0;
									int levelOffset = 0;
									for (; level >= 0; level--) {
										int levelWidth = subband.blocksWide + (1 << level) - 1 >> level;
										int levelHeight = subband.blocksHigh + (1 << level) - 1 >> level;
										int node = (row >> level) * levelWidth + levelOffset + (column >> level);
										if (!subband.inclusionTree[node].known && subband.inclusionTree[node].value == 0) {
											subband.inclusionTree[node].value = value;
										} else {
											value = subband.inclusionTree[node].value;
										}
										while (!subband.inclusionTree[node].known && value <= tile.layerIndex) {
											int bit = readBits(1);
											if (bit == 0x7fffffff) {
												return false;
											}
											if (bit == 1) {
												subband.inclusionTree[node].known = true;
												continue;
											}
											value++;
										}
										subband.inclusionTree[node].value = value;
										if (value > tile.layerIndex) {
											break;
										}
										levelOffset += levelWidth * levelHeight;
									}
									block.includedInLayer = level < 0 ? 1 : 0;
								} else if ((block.includedInLayer = readBits(1)) == 0x7fffffff) {
									return false;
								}
								if (block.includedInLayer != 0) {
									if (!block.included) {
										int level = subband.treeDepth;
										int value = 0;
										int levelOffset = 0;
										for (; level >= 0; level--) {
											int levelWidth = subband.blocksWide + (1 << level) - 1 >> level;
											int levelHeight = subband.blocksHigh + (1 << level) - 1 >> level;
											int node = (row >> level) * levelWidth + levelOffset + (column >> level);
											if (!subband.zeroBitplaneTree[node].known && subband.zeroBitplaneTree[node].value == 0) {
												subband.zeroBitplaneTree[node].value = value;
											} else {
												value = subband.zeroBitplaneTree[node].value;
											}
											while (!subband.zeroBitplaneTree[node].known) {
												int bit = readBits(1);
												if (bit == 0x7fffffff) {
													return false;
												}
												if (bit == 1) {
													subband.zeroBitplaneTree[node].known = true;
													continue;
												}
												value++;
											}
											subband.zeroBitplaneTree[node].value = value;
											levelOffset += levelWidth * levelHeight;
										}
										block.zeroBitplanes = value;
									}
									// number of coding passes
									int bit = readBits(1);
									if (bit == 0x7fffffff) {
										return false;
									}
									if (bit == 0) {
										block.passCounts[tile.layerIndex] = 1;
									} else {
										int bit2 = readBits(1);
										if (bit2 == 0x7fffffff) {
											return false;
										}
										if (bit2 == 0) {
											block.passCounts[tile.layerIndex] = 2;
										} else {
											int bits2 = readBits(2);
											if (bits2 == 0x7fffffff) {
												return false;
											}
											if (bits2 < 3) {
												block.passCounts[tile.layerIndex] = 3 + bits2;
											} else {
												int bits5 = readBits(5);
												if (bits5 == 0x7fffffff) {
													return false;
												}
												if (bits5 < 31) {
													block.passCounts[tile.layerIndex] = 6 + bits5;
												} else {
													int bits7 = readBits(7);
													if (bits7 == 0x7fffffff) {
														return false;
													}
													block.passCounts[tile.layerIndex] = 37 + bits7;
												}
											}
										}
									}
									while (true) {
										int more = readBits(1);
										if (more == 0x7fffffff) {
											return false;
										}
										if (more == 0) {
											break;
										}
										block.lengthBits++;
									}
									if ((component.blockStyle & 4) != 0) {
										if (block.passCounts[tile.layerIndex] > block.segmentCapacity[tile.layerIndex]) {
											int[] lengths = new int[block.passCounts[tile.layerIndex]];
											System.arraycopy(block.segmentLengths[tile.layerIndex], 0, lengths, 0,
													block.segmentCapacity[tile.layerIndex]);
											block.segmentLengths[tile.layerIndex] = lengths;
											block.segmentCapacity[tile.layerIndex] = block.passCounts[tile.layerIndex];
										}
										for (int pass = 0; pass < block.passCounts[tile.layerIndex]; pass++) {
											if ((block.segmentLengths[tile.layerIndex][pass] = readBits(block.lengthBits)) == 0x7fffffff) {
												return false;
											}
										}
									} else {
										int bits = block.lengthBits;
										for (int passes = block.passCounts[tile.layerIndex] >> 1; passes != 0; passes >>= 1) {
											bits++;
										}
										if ((block.segmentLengths[tile.layerIndex][0] = readBits(bits)) == 0x7fffffff) {
											return false;
										}
									}
								}
							} else {
								block.includedInLayer = 0;
							}
						}
					}
				}
			}
			// skip an EPH marker
			if ((component.codingStyle & 4) != 0) {
				int skip;
				if (lastByteWasFF) {
					skip = 1;
				} else {
					skip = 0;
				}
				if (bytesRemaining >= skip + 2 && bitReader.peekAhead(skip) == 255 && bitReader.peekAhead(skip + 1) == 146) {
					for (int n = 0; n < skip + 2; n++) {
						bitReader.read();
					}
					bytesRemaining -= skip + 2;
					bitCount = 0;
					lastByteWasFF = false;
				}
			}
			if (lastByteWasFF) {
				bitReader.read();
				bytesRemaining--;
			}
			length = bytesRemaining;
			for (int band = 0; band < (tile.resolutionIndex == 0 ? 1 : 3); band++) {
				SubbandInfo subband = precinct.subbands[band];
				for (int row = 0; row < subband.blocksHigh; row++) {
					for (int column = 0; column < subband.blocksWide; column++) {
						CodeBlock block = subband.codeBlocks[subband.blocksWide * row + column];
						if (block.includedInLayer != 0) {
							block.dataPositions[tile.layerIndex] = bitReader.position();
							if ((component.blockStyle & 4) != 0) {
								for (int pass = 0; pass < block.passCounts[tile.layerIndex]; pass++) {
									length -= block.segmentLengths[tile.layerIndex][pass];
									bitReader.skip(block.segmentLengths[tile.layerIndex][pass]);
								}
							} else {
								length -= block.segmentLengths[tile.layerIndex][0];
								bitReader.skip(block.segmentLengths[tile.layerIndex][0]);
							}
							block.included = true;
						}
					}
				}
			}

			switch (tile.progressionOrder) {
			case 0:
				tile.componentIndex++;
				if (tile.componentIndex == imageHeader.componentCount) {
					tile.componentIndex = 0;
					tile.resolutionIndex++;
					if (tile.resolutionIndex == tile.maxLevels + 1) {
						tile.resolutionIndex = 0;
						tile.layerIndex++;
						if (tile.layerIndex == tile.layerCount)
							tile.layerIndex = 0;
					}
				}
				break;

			case 1:
				tile.componentIndex++;
				if (tile.componentIndex == imageHeader.componentCount) {
					tile.componentIndex = 0;
					tile.layerIndex++;
					if (tile.layerIndex == tile.layerCount) {
						tile.layerIndex = 0;
						tile.resolutionIndex++;
						if (tile.resolutionIndex == tile.maxLevels + 1)
							tile.resolutionIndex = 0;
					}
				}
				break;

			case 2:
				tile.layerIndex++;
				if (tile.layerIndex == tile.layerCount) {
					tile.layerIndex = 0;
					tile.componentIndex++;
					if (tile.componentIndex == imageHeader.componentCount) {
						tile.componentIndex = 0;
						tile.resolutionIndex++;
						if (tile.resolutionIndex == tile.maxLevels + 1)
							tile.resolutionIndex = 0;
					}
				}
				break;

			case 3:
				tile.layerIndex++;
				if (tile.layerIndex == tile.layerCount) {
					tile.layerIndex = 0;
					tile.resolutionIndex++;
					if (tile.resolutionIndex == tile.maxLevels + 1) {
						tile.resolutionIndex = 0;
						tile.componentIndex++;
						if (tile.componentIndex == imageHeader.componentCount)
							tile.componentIndex = 0;
					}
				}
				break;

			case 4:
				tile.layerIndex++;
				if (tile.layerIndex == tile.layerCount) {
					tile.layerIndex = 0;
					tile.resolutionIndex++;
					if (tile.resolutionIndex == tile.maxLevels + 1) {
						tile.resolutionIndex = 0;
						tile.componentIndex++;
						if (tile.componentIndex == imageHeader.componentCount)
							tile.componentIndex = 0;
					}
				}
				break;

			default:
				break;
			}
			if (callback != null && callback.isReady()) {
				result = false;
				return result;
			}
		}
		result = true;
		return result;
	}

	private boolean applyFilters(TileInfo tile) {
		if (tile.colorTransform == 1) {
			if (imageHeader.componentCount < 3 || tile.components[0].subsamplingX != tile.components[1].subsamplingX
					|| tile.components[0].subsamplingY != tile.components[1].subsamplingY
					|| tile.components[1].subsamplingX != tile.components[2].subsamplingX
					|| tile.components[1].subsamplingY != tile.components[2].subsamplingY) {
				return false;
			}
			if (tile.components[0].transform == 0) {
				int index = 0;
				int[] first = tile.components[0].samples;
				int[] second = tile.components[1].samples;
				int[] third = tile.components[2].samples;
				for (int row = 0; row < tile.components[0].outputHeight; row++) {
					int width = tile.components[0].outputWidth;
					for (int column = 0; column < width; column++) {
						int y = first[index];
						int cb = second[index];
						int cr = third[index];
						first[index] = (int) (y + 1.402 * cr + 0.5);
						second[index] = (int) (y - 0.34413 * cb - 0.71414 * cr + 0.5);
						third[index] = (int) (y + 1.772 * cb + 0.5);
						index++;
					}
				}
			} else {
				int index = 0;
				int[] first = tile.components[0].samples;
				int[] second = tile.components[1].samples;
				int[] third = tile.components[2].samples;
				for (int row = 0; row < tile.components[0].outputHeight; row++) {
					int width = tile.components[0].outputWidth;
					for (int column = 0; column < width; column++) {
						int y = first[index];
						int cb = second[index];
						int cr = third[index];
						int green = y - (cr + cb >> 2);
						second[index] = green;
						first[index] = cr + green;
						third[index] = green + cb;
						index++;
					}
				}
			}
		}
		for (int c = 0; c < imageHeader.componentCount; c++) {
			ComponentInfo component = tile.components[c];
			if (component.signed) {
				int min = -(1 << component.bitDepth - 1);
				int max = (1 << component.bitDepth - 1) - 1;
				int[] samples = component.samples;
				int index = 0;
				for (int row = 0; row < component.outputHeight; row++) {
					int width = component.outputWidth;
					for (int column = 0; column < width; column++) {
						int value = samples[index];
						if (component.transform == 0) {
							value >>= 3;
						}
						if (value < min) {
							value = min;
						} else if (value > max) {
							value = max;
						}
						samples[index] = value;
						index++;
					}
				}
			} else {
				int max = (1 << component.bitDepth) - 1;
				int offset = 1 << component.bitDepth - 1;
				int[] samples = component.samples;
				int index = 0;
				for (int row = 0; row < component.outputHeight; row++) {
					int width = component.outputWidth;
					for (int column = 0; column < width; column++) {
						int value = samples[index];
						if (component.transform == 0) {
							value >>= 3;
						}
						int shifted = value + offset;
						if (shifted < 0) {
							shifted = 0;
						} else if (shifted > max) {
							shifted = max;
						}
						samples[index] = shifted;
						index++;
					}
				}
			}
		}
		boolean result = true;
		return result;
	}

	private boolean parseHeaderChunks(Callback6 callback) {
		boolean result = false;
		boolean reachedTile = false;
		boolean hasQuantization = false;
		boolean hasCodingStyle = false;
		boolean hasSize = false;
		do {
			ChunkHeader marker = readMarker();
			if (marker == null)
				return result;
			switch (marker.type) {
			case 79:
				break;

			case 81:
				if (hasSize)
					return result;
				if (readUnsignedShort() == 0x7fffffff)
					return result;
				if ((imageHeader.width = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.height = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.offsetX = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.offsetY = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.tileWidth = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.tileHeight = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.tileOffsetX = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.tileOffsetY = readInt32()) == 0x7fffffff)
					return result;
				if ((imageHeader.componentCount = readUnsignedShort()) == 0x7fffffff)
					return result;
				if (hasImageHeader && imageHeader.componentCount != colorCount)
					return result;
				if (imageHeader.width == 0 || imageHeader.height == 0 || imageHeader.offsetX >= imageHeader.width
						|| imageHeader.offsetY >= imageHeader.height || imageHeader.tileWidth == 0 || imageHeader.tileHeight == 0)
					return result;
				if (!hasImageHeader) {
					canvasWidth = imageHeader.width - imageHeader.offsetX;
					canvasHeight = imageHeader.height - imageHeader.offsetY;
				}
				imageHeader.tilesAcross = (imageHeader.width - imageHeader.tileOffsetX + imageHeader.tileWidth - 1) / imageHeader.tileWidth;
				imageHeader.tilesDown = (imageHeader.height - imageHeader.tileOffsetY + imageHeader.tileHeight - 1) / imageHeader.tileHeight;
				if (imageHeader.tilesAcross <= 0 || imageHeader.tilesDown <= 0 || imageHeader.tilesAcross >= 0x7fffffff / imageHeader.tilesDown)
					return result;
				imageHeader.tiles = new TileInfo[imageHeader.tilesAcross * imageHeader.tilesDown];
				for (int t = 0; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
					imageHeader.tiles[t] = new TileInfo((byte) 0);
					imageHeader.tiles[t].initialized = false;
					imageHeader.tiles[t].components = new ComponentInfo[imageHeader.componentCount];
					for (int c = 0; c < imageHeader.componentCount; c++)
						imageHeader.tiles[t].components[c] = new ComponentInfo((byte) 0);
				}

				for (int c = 0; c < imageHeader.componentCount; c++) {
					if ((imageHeader.tiles[0].components[c].bitDepth = readUnsignedByte()) == 0x7fffffff)
						return result;
					if ((imageHeader.tiles[0].components[c].subsamplingX = readUnsignedByte()) == 0x7fffffff)
						return result;
					if ((imageHeader.tiles[0].components[c].subsamplingY = readUnsignedByte()) == 0x7fffffff)
						return result;
					if (imageHeader.tiles[0].components[c].subsamplingX == 0 || imageHeader.tiles[0].components[c].subsamplingY == 0)
						return result;
					imageHeader.tiles[0].components[c].signed = (imageHeader.tiles[0].components[c].bitDepth & 0x80) != 0;
					imageHeader.tiles[0].components[c].bitDepth = (imageHeader.tiles[0].components[c].bitDepth & 0x7f) + 1;
					for (int t = 1; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
						imageHeader.tiles[t].components[c].signed = imageHeader.tiles[0].components[c].signed;
						imageHeader.tiles[t].components[c].bitDepth = imageHeader.tiles[0].components[c].bitDepth;
						imageHeader.tiles[t].components[c].subsamplingX = imageHeader.tiles[0].components[c].subsamplingX;
						imageHeader.tiles[t].components[c].subsamplingY = imageHeader.tiles[0].components[c].subsamplingY;
					}
				}

				hasSize = true;
				break;

			case 82:
				if (!hasSize)
					return result;
				if ((imageHeader.tiles[0].components[0].codingStyle = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].progressionOrder = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].layerCount = readUnsignedShort()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].colorTransform = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[0].levels = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[0].blockWidthExp = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[0].blockHeightExp = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[0].blockStyle = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[0].transform = readUnsignedByte()) == 0x7fffffff)
					return result;
				if (imageHeader.tiles[0].components[0].levels > 32 || imageHeader.tiles[0].components[0].blockWidthExp > 8
						|| imageHeader.tiles[0].components[0].blockHeightExp > 8)
					return result;
				imageHeader.tiles[0].components[0].blockWidthExp += 2;
				imageHeader.tiles[0].components[0].blockHeightExp += 2;
				for (int t = 0; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
					if (t != 0) {
						imageHeader.tiles[t].progressionOrder = imageHeader.tiles[0].progressionOrder;
						imageHeader.tiles[t].layerCount = imageHeader.tiles[0].layerCount;
						imageHeader.tiles[t].colorTransform = imageHeader.tiles[0].colorTransform;
					}
					for (int c = 0; c < imageHeader.componentCount; c++) {
						if (t != 0 || c != 0) {
							imageHeader.tiles[t].components[c].codingStyle = imageHeader.tiles[0].components[0].codingStyle;
							imageHeader.tiles[t].components[c].levels = imageHeader.tiles[0].components[0].levels;
							imageHeader.tiles[t].components[c].blockWidthExp = imageHeader.tiles[0].components[0].blockWidthExp;
							imageHeader.tiles[t].components[c].blockHeightExp = imageHeader.tiles[0].components[0].blockHeightExp;
							imageHeader.tiles[t].components[c].blockStyle = imageHeader.tiles[0].components[0].blockStyle;
							imageHeader.tiles[t].components[c].transform = imageHeader.tiles[0].components[0].transform;
						}
						imageHeader.tiles[t].components[c].resolutions = new ResolutionInfo[imageHeader.tiles[t].components[c].levels + 1];
						for (int r = 0; r <= imageHeader.tiles[t].components[c].levels; r++) {
							imageHeader.tiles[t].components[c].resolutions[r] = new ResolutionInfo();
							imageHeader.tiles[t].components[c].resolutions[r].precincts = null;
						}
					}
				}

				for (int r = 0; r <= imageHeader.tiles[0].components[0].levels; r++)
					if ((imageHeader.tiles[0].components[0].codingStyle & 1) != 0) {
						int size = readUnsignedByte();
						if (size == 0x7fffffff)
							return result;
						imageHeader.tiles[0].components[0].resolutions[r].precinctWidthExp = size & 0xf;
						imageHeader.tiles[0].components[0].resolutions[r].precinctHeightExp = size >> 4 & 0xf;
					} else {
						imageHeader.tiles[0].components[0].resolutions[r].precinctWidthExp = 15;
						imageHeader.tiles[0].components[0].resolutions[r].precinctHeightExp = 15;
					}

				for (int t = 0; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
					for (int c = 0; c < imageHeader.componentCount; c++)
						if (t != 0 || c != 0) {
							for (int r = 0; r <= imageHeader.tiles[t].components[c].levels; r++) {
								imageHeader.tiles[t].components[c].resolutions[r].precinctWidthExp = imageHeader.tiles[0].components[0].resolutions[r].precinctWidthExp;
								imageHeader.tiles[t].components[c].resolutions[r].precinctHeightExp = imageHeader.tiles[0].components[0].resolutions[r].precinctHeightExp;
							}
						}
				}

				computeTileLayout(imageHeader.tiles[0].components[0].levels);
				hasCodingStyle = true;
				break;

			case 83: {
				if (!hasCodingStyle)
					return result;
				int index = 0;
				if (imageHeader.componentCount > 256 && (index = readUnsignedShort()) == 0x7fffffff)
					return result;
				if (imageHeader.componentCount <= 256 && (index = readUnsignedByte()) == 0x7fffffff)
					return result;
				if (index >= imageHeader.componentCount)
					return result;
				int style = readUnsignedByte();
				if (style == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[index].levels = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[index].blockWidthExp = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[index].blockHeightExp = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[index].blockStyle = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[index].transform = readUnsignedByte()) == 0x7fffffff)
					return result;
				if (imageHeader.tiles[0].components[index].levels > 32 || imageHeader.tiles[0].components[index].blockWidthExp > 8
						|| imageHeader.tiles[0].components[index].blockHeightExp > 8)
					return result;
				imageHeader.tiles[0].components[index].codingStyle = style & 1 | imageHeader.tiles[0].components[index].codingStyle & ~1;
				imageHeader.tiles[0].components[index].blockWidthExp += 2;
				imageHeader.tiles[0].components[index].blockHeightExp += 2;
				for (int t = 0; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
					if (t != 0) {
						imageHeader.tiles[t].components[index].codingStyle = imageHeader.tiles[0].components[index].codingStyle;
						imageHeader.tiles[t].components[index].levels = imageHeader.tiles[0].components[index].levels;
						imageHeader.tiles[t].components[index].blockWidthExp = imageHeader.tiles[0].components[index].blockWidthExp;
						imageHeader.tiles[t].components[index].blockHeightExp = imageHeader.tiles[0].components[index].blockHeightExp;
						imageHeader.tiles[t].components[index].blockStyle = imageHeader.tiles[0].components[index].blockStyle;
						imageHeader.tiles[t].components[index].transform = imageHeader.tiles[0].components[index].transform;
					}
					imageHeader.tiles[t].components[index].resolutions = growResolutionArray(imageHeader.tiles[t].components[index].resolutions, imageHeader.tiles[t].components[index].levels + 1);
					for (int r = 0; r <= imageHeader.tiles[t].components[index].levels; r++) {
						imageHeader.tiles[t].components[index].resolutions[r] = new ResolutionInfo();
						imageHeader.tiles[t].components[index].resolutions[r].precincts = null;
					}
				}

				for (int r = 0; r <= imageHeader.tiles[0].components[index].levels; r++)
					if ((imageHeader.tiles[0].components[index].codingStyle & 1) != 0) {
						int size = readUnsignedByte();
						if (size == 0x7fffffff)
							return result;
						imageHeader.tiles[0].components[index].resolutions[r].precinctWidthExp = size & 0xf;
						imageHeader.tiles[0].components[index].resolutions[r].precinctHeightExp = size >> 4 & 0xf;
					} else {
						imageHeader.tiles[0].components[index].resolutions[r].precinctWidthExp = 15;
						imageHeader.tiles[0].components[index].resolutions[r].precinctHeightExp = 15;
					}

				for (int t = 1; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++)
					for (int r = 0; r <= imageHeader.tiles[t].components[index].levels; r++) {
						imageHeader.tiles[t].components[index].resolutions[r].precinctWidthExp = imageHeader.tiles[0].components[index].resolutions[r].precinctWidthExp;
						imageHeader.tiles[t].components[index].resolutions[r].precinctHeightExp = imageHeader.tiles[0].components[index].resolutions[r].precinctHeightExp;
					}

				computeTileLayout(imageHeader.tiles[0].components[0].levels);
				break;
			}

			case 93: {
				if (!hasQuantization)
					return result;
				int index = 0;
				if (imageHeader.componentCount > 256) {
					if ((index = readUnsignedShort()) == 0x7fffffff)
						return result;
				}
				if (imageHeader.componentCount <= 256) {
					if ((index = readUnsignedByte()) == 0x7fffffff)
						return result;
				}
				if (index >= imageHeader.componentCount)
					return result;
				if ((imageHeader.tiles[0].components[index].quantStyle = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[index].quantStyle & 0x1f) == 0) {
					if (marker.length <= (imageHeader.componentCount > 256 ? 5 : 4))
						return result;
					imageHeader.tiles[0].components[index].stepSizeCount = marker.length - (imageHeader.componentCount > 256 ? 5 : 4);
					imageHeader.tiles[0].components[index].stepSizes = growIntArray(imageHeader.tiles[0].components[index].stepSizes, imageHeader.tiles[0].components[index].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[0].components[index].stepSizeCount; s++)
						if ((imageHeader.tiles[0].components[index].stepSizes[s] = readUnsignedByte()) == 0x7fffffff)
							return result;
				} else if ((imageHeader.tiles[0].components[index].quantStyle & 0x1f) == 1) {
					imageHeader.tiles[0].components[index].stepSizeCount = 1;
					imageHeader.tiles[0].components[index].stepSizes = growIntArray(imageHeader.tiles[0].components[index].stepSizes, imageHeader.tiles[0].components[index].stepSizeCount);
					if ((imageHeader.tiles[0].components[index].stepSizes[0] = readUnsignedShort()) == 0x7fffffff)
						return result;
				} else if ((imageHeader.tiles[0].components[index].quantStyle & 0x1f) == 2) {
					if (marker.length < (imageHeader.componentCount > 256 ? 7 : 6))
						return result;
					imageHeader.tiles[0].components[index].stepSizeCount = (marker.length - (imageHeader.componentCount > 256 ? 5 : 4)) / 2;
					imageHeader.tiles[0].components[index].stepSizes = growIntArray(imageHeader.tiles[0].components[index].stepSizes, imageHeader.tiles[0].components[index].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[0].components[index].stepSizeCount; s++)
						if ((imageHeader.tiles[0].components[index].stepSizes[s] = readUnsignedShort()) == 0x7fffffff)
							return result;
				} else
					return result;
				for (int t = 1; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
					imageHeader.tiles[t].components[index].quantStyle = imageHeader.tiles[0].components[index].quantStyle;
					imageHeader.tiles[t].components[index].stepSizeCount = imageHeader.tiles[0].components[index].stepSizeCount;
					imageHeader.tiles[t].components[index].stepSizes = growIntArray(imageHeader.tiles[t].components[index].stepSizes, imageHeader.tiles[0].components[index].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[0].components[index].stepSizeCount; s++)
						imageHeader.tiles[t].components[index].stepSizes[s] = imageHeader.tiles[0].components[index].stepSizes[s];
				}

				break;
			}

			case 92:
				if (!hasSize)
					return result;
				if ((imageHeader.tiles[0].components[0].quantStyle = readUnsignedByte()) == 0x7fffffff)
					return result;
				if ((imageHeader.tiles[0].components[0].quantStyle & 0x1f) == 0) {
					if (marker.length <= 3)
						return result;
					imageHeader.tiles[0].components[0].stepSizeCount = marker.length - 3;
					imageHeader.tiles[0].components[0].stepSizes = growIntArray(imageHeader.tiles[0].components[0].stepSizes, imageHeader.tiles[0].components[0].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[0].components[0].stepSizeCount; s++)
						if ((imageHeader.tiles[0].components[0].stepSizes[s] = readUnsignedByte()) == 0x7fffffff)
							return result;
				} else if ((imageHeader.tiles[0].components[0].quantStyle & 0x1f) == 1) {
					imageHeader.tiles[0].components[0].stepSizeCount = 1;
					imageHeader.tiles[0].components[0].stepSizes = growIntArray(imageHeader.tiles[0].components[0].stepSizes, imageHeader.tiles[0].components[0].stepSizeCount);
					if ((imageHeader.tiles[0].components[0].stepSizes[0] = readUnsignedShort()) == 0x7fffffff)
						return result;
				} else if ((imageHeader.tiles[0].components[0].quantStyle & 0x1f) == 2) {
					if (marker.length < 5)
						return result;
					imageHeader.tiles[0].components[0].stepSizeCount = (marker.length - 3) / 2;
					imageHeader.tiles[0].components[0].stepSizes = growIntArray(imageHeader.tiles[0].components[0].stepSizes, imageHeader.tiles[0].components[0].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[0].components[0].stepSizeCount; s++)
						if ((imageHeader.tiles[0].components[0].stepSizes[s] = readUnsignedShort()) == 0x7fffffff)
							return result;
				} else
					return result;
				for (int t = 0; t < imageHeader.tilesAcross * imageHeader.tilesDown; t++) {
					for (int c = 0; c < imageHeader.componentCount; c++)
						if (t != 0 || c != 0) {
							imageHeader.tiles[t].components[c].quantStyle = imageHeader.tiles[0].components[0].quantStyle;
							imageHeader.tiles[t].components[c].stepSizeCount = imageHeader.tiles[0].components[0].stepSizeCount;
							imageHeader.tiles[t].components[c].stepSizes = growIntArray(imageHeader.tiles[t].components[c].stepSizes, imageHeader.tiles[0].components[0].stepSizeCount);
							for (int s = 0; s < imageHeader.tiles[0].components[0].stepSizeCount; s++)
								imageHeader.tiles[t].components[c].stepSizes[s] = imageHeader.tiles[0].components[0].stepSizes[s];
						}
				}

				hasQuantization = true;
				break;

			case 85:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 87:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 94:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 95:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 96:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 99:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 100:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return result;

				break;

			case 144:
				reachedTile = true;
				break;

			default:
				for (int n = 0; n < marker.length - 2 && bitReader.read() != -1; n++);
				break;
			}
		} while (!reachedTile);
		if (hasSize && hasCodingStyle && hasQuantization) {
			do {
				if (!parseTileChunk(callback))
					return result;
				ChunkHeader marker = readMarker();
				if (marker == null)
					return result;
				if (marker.type != 144) {
					if (marker.type == 217)
						result = true;
					return result;
				}
			} while (callback == null || !callback.isReady());
		}
		return result;
	}

	private static int[] growIntArray(int[] array, int size) {
		if (array == null || size > array.length) {
			int[] grown = new int[size];
			if (array != null)
				System.arraycopy(array, 0, grown, 0, array.length);
			array = grown;
		}
		return array;
	}

	private static ResolutionInfo[] growResolutionArray(ResolutionInfo[] array, int size) {
		int oldLength;
		if (array == null) {
			oldLength = 0;
		} else {
			oldLength = array.length;
		}
		if (size > oldLength) {
			ResolutionInfo[] grown = new ResolutionInfo[size];
			if (array != null)
				System.arraycopy(array, 0, grown, 0, oldLength);
			for (; oldLength < size; oldLength++)
				grown[oldLength] = new ResolutionInfo();
			array = grown;
		}
		return array;
	}

	private boolean parseTileChunk(Callback6 callback) {
		int tileIndex = readUnsignedShort();
		if (tileIndex == 0x7fffffff)
			return false;
		int partLength = readInt32();
		if (partLength == 0x7fffffff)
			return false;
		int partIndex = readUnsignedByte();
		if (partIndex == 0x7fffffff || readUnsignedByte() == 0x7fffffff)
			return false;
		if (tileIndex >= imageHeader.tilesAcross * imageHeader.tilesDown || partIndex > 0 && !imageHeader.tiles[tileIndex].initialized)
			return false;
		boolean unbounded = partLength == 0;
		int remaining = partLength - 12;
		boolean reachedData = false;
		do {
			ChunkHeader marker = readMarker();
			if (marker == null)
				return false;
			remaining -= marker.length + 2;
			switch (marker.type) {
			case 82:
				if ((imageHeader.tiles[tileIndex].components[0].codingStyle = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].progressionOrder = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].layerCount = readUnsignedShort()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].colorTransform = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[0].levels = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[0].blockWidthExp = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[0].blockHeightExp = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[0].blockStyle = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[0].transform = readUnsignedByte()) == 0x7fffffff)
					return false;
				if (imageHeader.tiles[tileIndex].components[0].levels > 32 || imageHeader.tiles[tileIndex].components[0].blockWidthExp > 8
						|| imageHeader.tiles[tileIndex].components[0].blockHeightExp > 8)
					return false;
				imageHeader.tiles[tileIndex].components[0].blockWidthExp += 2;
				imageHeader.tiles[tileIndex].components[0].blockHeightExp += 2;
				for (int c = 0; c < imageHeader.componentCount; c++) {
					if (c != 0) {
						imageHeader.tiles[tileIndex].components[c].codingStyle = imageHeader.tiles[tileIndex].components[0].codingStyle;
						imageHeader.tiles[tileIndex].components[c].levels = imageHeader.tiles[tileIndex].components[0].levels;
						imageHeader.tiles[tileIndex].components[c].blockWidthExp = imageHeader.tiles[tileIndex].components[0].blockWidthExp;
						imageHeader.tiles[tileIndex].components[c].blockHeightExp = imageHeader.tiles[tileIndex].components[0].blockHeightExp;
						imageHeader.tiles[tileIndex].components[c].blockStyle = imageHeader.tiles[tileIndex].components[0].blockStyle;
						imageHeader.tiles[tileIndex].components[c].transform = imageHeader.tiles[tileIndex].components[0].transform;
					}
					imageHeader.tiles[tileIndex].components[c].resolutions = growResolutionArray(imageHeader.tiles[tileIndex].components[c].resolutions, imageHeader.tiles[tileIndex].components[c].levels + 1);
					for (int r = 0; r <= imageHeader.tiles[tileIndex].components[c].levels; r++) {
						imageHeader.tiles[tileIndex].components[c].resolutions[r] = new ResolutionInfo();
						imageHeader.tiles[tileIndex].components[c].resolutions[r].precincts = null;
					}
				}

				for (int r = 0; r <= imageHeader.tiles[tileIndex].components[0].levels; r++)
					if ((imageHeader.tiles[tileIndex].components[0].codingStyle & 1) != 0) {
						int size = readUnsignedByte();
						if (size == 0x7fffffff)
							return false;
						imageHeader.tiles[tileIndex].components[0].resolutions[r].precinctWidthExp = size & 0xf;
						imageHeader.tiles[tileIndex].components[0].resolutions[r].precinctHeightExp = size >> 4 & 0xf;
					} else {
						imageHeader.tiles[tileIndex].components[0].resolutions[r].precinctWidthExp = 15;
						imageHeader.tiles[tileIndex].components[0].resolutions[r].precinctHeightExp = 15;
					}

				for (int c = 1; c < imageHeader.componentCount; c++) {
					for (int r = 0; r <= imageHeader.tiles[tileIndex].components[c].levels; r++) {
						imageHeader.tiles[tileIndex].components[c].resolutions[r].precinctWidthExp = imageHeader.tiles[tileIndex].components[0].resolutions[r].precinctWidthExp;
						imageHeader.tiles[tileIndex].components[c].resolutions[r].precinctHeightExp = imageHeader.tiles[tileIndex].components[0].resolutions[r].precinctHeightExp;
					}
				}

				continue;

			case 83: {
				int index = 0;
				if (imageHeader.componentCount > 256) {
					if ((index = readUnsignedShort()) == 0x7fffffff)
						return false;
				}
				if (imageHeader.componentCount <= 256) {
					if ((index = readUnsignedByte()) == 0x7fffffff)
						return false;
				}
				if (index >= imageHeader.componentCount)
					return false;
				int style = readUnsignedByte();
				if (style == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].levels = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].blockWidthExp = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].blockHeightExp = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].blockStyle = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].transform = readUnsignedByte()) == 0x7fffffff)
					return false;
				if (imageHeader.tiles[tileIndex].components[index].levels > 32 || imageHeader.tiles[tileIndex].components[index].blockWidthExp > 8
						|| imageHeader.tiles[tileIndex].components[index].blockHeightExp > 8)
					return false;
				imageHeader.tiles[tileIndex].components[index].codingStyle = style & 1 | imageHeader.tiles[tileIndex].components[index].codingStyle & ~1;
				imageHeader.tiles[tileIndex].components[index].blockWidthExp += 2;
				imageHeader.tiles[tileIndex].components[index].blockHeightExp += 2;
				imageHeader.tiles[tileIndex].components[index].resolutions = growResolutionArray(imageHeader.tiles[tileIndex].components[index].resolutions, imageHeader.tiles[tileIndex].components[index].levels + 1);
				for (int r = 0; r <= imageHeader.tiles[tileIndex].components[index].levels; r++) {
					imageHeader.tiles[tileIndex].components[index].resolutions[r] = new ResolutionInfo();
					imageHeader.tiles[tileIndex].components[index].resolutions[r].precincts = null;
				}
				for (int r = 0; r <= imageHeader.tiles[tileIndex].components[index].levels; r++)
					if ((imageHeader.tiles[tileIndex].components[index].codingStyle & 1) != 0) {
						int size = readUnsignedByte();
						if (size == 0x7fffffff)
							return false;
						imageHeader.tiles[tileIndex].components[index].resolutions[r].precinctWidthExp = size & 0xf;
						imageHeader.tiles[tileIndex].components[index].resolutions[r].precinctHeightExp = size >> 4 & 0xf;
					} else {
						imageHeader.tiles[tileIndex].components[index].resolutions[r].precinctWidthExp = 15;
						imageHeader.tiles[tileIndex].components[index].resolutions[r].precinctHeightExp = 15;
					}
				continue;
			}

			case 88:
				break;

			case 92:
				if ((imageHeader.tiles[tileIndex].components[0].quantStyle = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[0].quantStyle & 0x1f) == 0) {
					if (marker.length <= 3)
						return false;
					imageHeader.tiles[tileIndex].components[0].stepSizeCount = marker.length - 3;
					imageHeader.tiles[tileIndex].components[0].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[0].stepSizes, imageHeader.tiles[tileIndex].components[0].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[tileIndex].components[0].stepSizeCount; s++)
						if ((imageHeader.tiles[tileIndex].components[0].stepSizes[s] = readUnsignedByte()) == 0x7fffffff)
							return false;

				} else if ((imageHeader.tiles[tileIndex].components[0].quantStyle & 0x1f) == 1) {
					imageHeader.tiles[tileIndex].components[0].stepSizeCount = 1;
					imageHeader.tiles[tileIndex].components[0].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[0].stepSizes, imageHeader.tiles[tileIndex].components[0].stepSizeCount);
					if ((imageHeader.tiles[tileIndex].components[0].stepSizes[0] = readUnsignedShort()) == 0x7fffffff)
						return false;
				} else if ((imageHeader.tiles[tileIndex].components[0].quantStyle & 0x1f) == 2) {
					if (marker.length < 5)
						return false;
					imageHeader.tiles[tileIndex].components[0].stepSizeCount = (marker.length - 3) / 2;
					imageHeader.tiles[tileIndex].components[0].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[0].stepSizes, imageHeader.tiles[tileIndex].components[0].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[tileIndex].components[0].stepSizeCount; s++)
						if ((imageHeader.tiles[tileIndex].components[0].stepSizes[s] = readUnsignedShort()) == 0x7fffffff)
							return false;
				} else
					return false;
				for (int c = 1; c < imageHeader.componentCount; c++) {
					imageHeader.tiles[tileIndex].components[c].quantStyle = imageHeader.tiles[tileIndex].components[0].quantStyle;
					imageHeader.tiles[tileIndex].components[c].stepSizeCount = imageHeader.tiles[tileIndex].components[0].stepSizeCount;
					imageHeader.tiles[tileIndex].components[c].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[c].stepSizes, imageHeader.tiles[tileIndex].components[0].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[tileIndex].components[0].stepSizeCount; s++)
						imageHeader.tiles[tileIndex].components[c].stepSizes[s] = imageHeader.tiles[tileIndex].components[0].stepSizes[s];
				}

				continue;

			case 93: {
				int index = 0;
				if (imageHeader.componentCount > 256) {
					if ((index = readUnsignedShort()) == 0x7fffffff)
						return false;
				}
				if (imageHeader.componentCount <= 256) {
					if ((index = readUnsignedByte()) == 0x7fffffff)
						return false;
				}
				if (index >= imageHeader.componentCount)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].quantStyle = readUnsignedByte()) == 0x7fffffff)
					return false;
				if ((imageHeader.tiles[tileIndex].components[index].quantStyle & 0x1f) == 0) {
					if (marker.length <= (imageHeader.componentCount > 256 ? 5 : 4))
						return false;
					imageHeader.tiles[tileIndex].components[index].stepSizeCount = marker.length - (imageHeader.componentCount > 256 ? 5 : 4);
					imageHeader.tiles[tileIndex].components[index].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[index].stepSizes, imageHeader.tiles[tileIndex].components[index].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[tileIndex].components[index].stepSizeCount; s++)
						if ((imageHeader.tiles[tileIndex].components[index].stepSizes[s] = readUnsignedByte()) == 0x7fffffff)
							return false;

				} else if ((imageHeader.tiles[tileIndex].components[index].quantStyle & 0x1f) == 1) {
					imageHeader.tiles[tileIndex].components[index].stepSizeCount = 1;
					imageHeader.tiles[tileIndex].components[index].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[index].stepSizes, imageHeader.tiles[tileIndex].components[index].stepSizeCount);
					if ((imageHeader.tiles[tileIndex].components[index].stepSizes[0] = readUnsignedShort()) == 0x7fffffff)
						return false;
				} else if ((imageHeader.tiles[tileIndex].components[index].quantStyle & 0x1f) == 2) {
					if (marker.length < (imageHeader.componentCount > 256 ? 7 : 6))
						return false;
					imageHeader.tiles[tileIndex].components[index].stepSizeCount = (marker.length - (imageHeader.componentCount > 256 ? 5 : 4)) / 2;
					imageHeader.tiles[tileIndex].components[index].stepSizes = growIntArray(imageHeader.tiles[tileIndex].components[index].stepSizes, imageHeader.tiles[tileIndex].components[index].stepSizeCount);
					for (int s = 0; s < imageHeader.tiles[tileIndex].components[index].stepSizeCount; s++)
						if ((imageHeader.tiles[tileIndex].components[index].stepSizes[s] = readUnsignedShort()) == 0x7fffffff)
							return false;

				} else
					return false;
				continue;
			}

			case 94:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return false;

				continue;

			case 95:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return false;

				continue;

			case 97:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return false;

				break;

			case 100:
				for (int n = 0; n < marker.length - 2; n++)
					if (bitReader.read() == -1)
						return false;

				continue;

			case 147:
				reachedData = true;
				continue;

			default:
				for (int n = 0; n < marker.length - 2 && bitReader.read() != -1; n++);
				continue;
			}
			for (int n = 0; n < marker.length - 2; n++)
				if (bitReader.read() == -1)
					return false;
		} while (!reachedData);
		if (partIndex == 0) {
			TileInfo tile = imageHeader.tiles[tileIndex];
			tile.initialized = true;
			int tileRow = tileIndex / imageHeader.tilesAcross;
			int tileColumn = tileIndex % imageHeader.tilesAcross;
			if ((tile.x0 = imageHeader.tileOffsetX + imageHeader.tileWidth * tileColumn) < imageHeader.offsetX)
				tile.x0 = imageHeader.offsetX;
			if ((tile.y0 = imageHeader.tileOffsetY + imageHeader.tileHeight * tileRow) < imageHeader.offsetY)
				tile.y0 = imageHeader.offsetY;
			if ((tile.x1 = (tileColumn + 1) * imageHeader.tileWidth + imageHeader.tileOffsetX) > imageHeader.width)
				tile.x1 = imageHeader.width;
			if ((tile.y1 = (tileRow + 1) * imageHeader.tileHeight + imageHeader.tileOffsetY) > imageHeader.height)
				tile.y1 = imageHeader.height;
			tile.componentIndex = 0;
			tile.resolutionIndex = 0;
			tile.precinctIndex = 0;
			tile.layerIndex = 0;
			tile.maxLevels = 0;
			for (int c = 0; c < imageHeader.componentCount; c++) {
				ComponentInfo component = tile.components[c];
				if (component.levels > tile.maxLevels)
					tile.maxLevels = component.levels;
				component.x0 = (tile.x0 + component.subsamplingX - 1) / component.subsamplingX;
				component.y0 = (tile.y0 + component.subsamplingY - 1) / component.subsamplingY;
				component.x1 = (tile.x1 + component.subsamplingX - 1) / component.subsamplingX;
				component.y1 = (tile.y1 + component.subsamplingY - 1) / component.subsamplingY;
				component.width = component.x1 - component.x0;
				component.blockWidth = 1 << component.blockWidthExp;
				component.blockHeight = 1 << component.blockHeightExp;
				int bufferLength = component.x1 - component.x0 <= component.y1 - component.y0 ? component.y1 - component.y0 : component.x1 - component.x0;
				component.liftBuffer = new int[bufferLength + 8];
				for (int level = 0; level <= component.levels; level++) {
					ResolutionInfo resolution = component.resolutions[level];
					int shift = level != 0 ? (component.levels - level) + 1 : component.levels;
					resolution.x0 = component.x0 + (1 << shift) - 1 >> shift;
					resolution.y0 = component.y0 + (1 << shift) - 1 >> shift;
					resolution.x1 = component.x1 + (1 << shift) - 1 >> shift;
					resolution.y1 = component.y1 + (1 << shift) - 1 >> shift;
					if (level == 0) {
						resolution.bandX0[0] = resolution.x0;
						resolution.bandY0[0] = resolution.y0;
						resolution.bandX1[0] = resolution.x1;
						resolution.bandY1[0] = resolution.y1;
					} else {
						resolution.bandX0[0] = (component.x0 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandY0[0] = resolution.y0;
						resolution.bandX1[0] = (component.x1 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandY1[0] = resolution.y1;
						resolution.bandX0[1] = resolution.x0;
						resolution.bandY0[1] = (component.y0 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandX1[1] = resolution.x1;
						resolution.bandY1[1] = (component.y1 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandX0[2] = (component.x0 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandY0[2] = (component.y0 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandX1[2] = (component.x1 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
						resolution.bandY1[2] = (component.y1 - (1 << shift - 1) + (1 << shift) - 1) >> shift;
					}
					resolution.precincts = new PrecinctInfo[1];
					for (int p = 0; p <= 0; p++) {
						resolution.precincts[p] = new PrecinctInfo((byte) 0);
						PrecinctInfo precinct = resolution.precincts[p];
						precinct.x0 = resolution.x0;
						precinct.y0 = resolution.y0;
						precinct.x1 = resolution.x1;
						precinct.y1 = resolution.y1;
						int bandCount = level == 0 ? 1 : 3;
						precinct.subbands = new SubbandInfo[bandCount];
						for (int band = 0; band < bandCount; band++) {
							precinct.subbands[band] = new SubbandInfo((byte) 0);
							SubbandInfo subband = precinct.subbands[band];
							subband.x0 = resolution.bandX0[band];
							subband.y0 = resolution.bandY0[band];
							subband.x1 = resolution.bandX1[band];
							subband.y1 = resolution.bandY1[band];
							subband.blocksWide = ((subband.x1 + (1 << component.blockWidthExp) - 1) >> component.blockWidthExp) - (subband.x0 >> component.blockWidthExp);
							subband.blocksHigh = ((subband.y1 + (1 << component.blockHeightExp) - 1) >> component.blockHeightExp) - (subband.y0 >> component.blockHeightExp);
							int largest = subband.blocksWide <= subband.blocksHigh ? subband.blocksHigh : subband.blocksWide;
							subband.treeDepth = 0;
							for (largest--; largest > 0; largest >>= 1)
								subband.treeDepth++;

							int nodeCount = 0;
							for (int treeLevel = subband.treeDepth; treeLevel >= 0; treeLevel--)
								nodeCount = (subband.blocksWide + (1 << treeLevel) - 1 >> treeLevel) * (subband.blocksHigh + (1 << treeLevel) - 1 >> treeLevel) + nodeCount;

							subband.inclusionTree = new TagNode[nodeCount];
							subband.zeroBitplaneTree = new TagNode[nodeCount];
							for (int node = 0; node < nodeCount; node++) {
								subband.inclusionTree[node] = new TagNode((byte) 0);
								subband.inclusionTree[node].known = false;
								subband.inclusionTree[node].value = 0;
								subband.zeroBitplaneTree[node] = new TagNode((byte) 0);
								subband.zeroBitplaneTree[node].known = false;
								subband.zeroBitplaneTree[node].value = 0;
							}

							subband.codeBlocks = new CodeBlock[subband.blocksWide * subband.blocksHigh];
							int firstColumn = subband.x0 >> component.blockWidthExp;
							int firstRow = subband.y0 >> component.blockHeightExp;
							CodeBlock[] blocks = subband.codeBlocks;
							int blockIndex = 0;
							for (int row = 0; row < subband.blocksHigh; row++) {
								for (int column = 0; column < subband.blocksWide; column++) {
									CodeBlock block = new CodeBlock((byte) 0);
									blocks[blockIndex] = block;
									block.x0 = firstColumn + column << component.blockWidthExp;
									block.x1 = block.x0 + component.blockWidth;
									if (subband.x0 > block.x0)
										block.x0 = subband.x0;
									if (subband.x1 < block.x1)
										block.x1 = subband.x1;
									block.y0 = firstRow + row << component.blockHeightExp;
									block.y1 = block.y0 + component.blockHeight;
									if (subband.y0 > block.y0)
										block.y0 = subband.y0;
									if (subband.y1 < block.y1)
										block.y1 = subband.y1;
									block.included = false;
									block.lengthBits = 3;
									block.passType = 2;
									block.zeroBitplanes = 0;
									block.passCounts = new int[tile.layerCount];
									block.segmentCapacity = new int[tile.layerCount];
									for (int layer = 0; layer < tile.layerCount; layer++)
										block.segmentCapacity[layer] = 1;

									int[] dimensions = {tile.layerCount, 1};
									block.segmentLengths = (int[][]) Array.newInstance(int.class, dimensions);
									block.dataPositions = new int[tile.layerCount];
									blockIndex++;
								}
							}
						}
					}
				}
			}

			TileInfo sameTile = imageHeader.tiles[tileIndex];
			for (int c = 0; c < imageHeader.componentCount; c++) {
				ComponentInfo component = sameTile.components[c];
				component.outputWidth = (component.width + tileSize - 1) / tileSize;
				component.outputHeight = (component.y1 - component.y0 + tileSize - 1) / tileSize;
				for (int level = 0; level <= component.levels; level++) {
					ResolutionInfo resolution = component.resolutions[level];
					for (int p = 0; p <= 0; p++) {
						PrecinctInfo precinct = resolution.precincts[p];
						int bandCount = level == 0 ? 1 : 3;
						for (int band = 0; band < bandCount; band++) {
							SubbandInfo subband = precinct.subbands[band];
							// offset of the band inside the component's sample buffer
							int bandOffset = level == 0 ? 0
									: band == 0 ? resolution.bandX1[1] - resolution.bandX0[1]
									: band == 1 ? (resolution.bandY1[0] - resolution.bandY0[0]) * component.outputWidth
									: (resolution.bandY1[0] - resolution.bandY0[0]) * component.outputWidth + resolution.bandX1[1] - resolution.bandX0[1];
							CodeBlock[] blocks = subband.codeBlocks;
							int blockIndex = 0;
							for (int row = 0; row < subband.blocksHigh; row++) {
								for (int column = 0; column < subband.blocksWide; column++) {
									CodeBlock block = blocks[blockIndex];
									block.offset = (block.y0 - subband.y0) * component.outputWidth + bandOffset + (block.x0 - subband.x0);
									blockIndex++;
								}
							}
						}
					}
				}
			}
		}
		return decodeBlockRow(tileIndex, remaining, unbounded, callback);
	}

	private int readUnsignedByte() {
		int value = bitReader.read();
		return value == -1 ? 0x7fffffff : value;
	}

	private int readSignedByte() {
		int value = bitReader.read();
		if (value == -1) {
			value = 0x7fffffff;
		} else if ((value & 0x80) != 0) {
			value |= 0xffffff00;
		}
		return value;
	}

	private int readUnsignedShort() {
		int high = bitReader.read();
		if (high != -1) {
			int low = bitReader.read();
			if (low != -1)
				return (high << 8 | low) & 0xffff;
		}
		return 0x7fffffff;
	}

	private int readInt32() {
		int byte1 = bitReader.read();
		if (byte1 != -1) {
			int byte2 = bitReader.read();
			if (byte2 != -1) {
				int byte3 = bitReader.read();
				if (byte3 != -1) {
					int byte4 = bitReader.read();
					if (byte4 != -1)
						return byte1 << 24 | byte2 << 16 | byte3 << 8 | byte4;
				}
			}
		}
		return 0x7fffffff;
	}

	@Override
	final int getMaxDimension() {
		return 127;
	}

	final int startDecode(int size, boolean fixed, Callback6 callback) {
		tileSize = size;
		fixedTileSize = fixed;
		bitReader.reset();
		hasImageHeader = false;
		boolean succeeded;
		parse: {
			if (bitReader.peek() != 255) {
				while (true) {
					ChunkHeader header = readChunkHeader();
					if (header == null)
						break;
					switch (header.type) {
					case 1651532643: // 'bpcc'
						if (!hasImageHeader) {
							succeeded = false;
							break;
						}
						if (header.length != colorCount) {
							succeeded = false;
							break;
						}
						for (int c = 0; c < colorCount; c++) {
							if ((colorIndexes[c] = readUnsignedByte()) == 0x7fffffff) {
								succeeded = false;
								break parse;
							}
						}
						continue;

					case 1667523942: // 'cdef'
						if ((frameIndex.count = readUnsignedShort()) == 0x7fffffff) {
							succeeded = false;
							break;
						}
						frameIndex.channels = new int[frameIndex.count];
						frameIndex.types = new int[frameIndex.count];
						frameIndex.associations = new int[frameIndex.count];
						for (int n = 0; n < frameIndex.count; n++) {
							if ((frameIndex.channels[n] = readUnsignedShort()) == 0x7fffffff
									|| (frameIndex.types[n] = readUnsignedShort()) == 0x7fffffff
									|| (frameIndex.associations[n] = readUnsignedShort()) == 0x7fffffff) {
								succeeded = false;
								break parse;
							}
						}
						hasChannelDefinition = true;
						continue;

					case 1668112752: // 'cmap'
						tileMap.count = header.length / 4;
						tileMap.components = new int[tileMap.count];
						tileMap.mappingTypes = new int[tileMap.count];
						tileMap.paletteColumns = new int[tileMap.count];
						for (int n = 0; n < tileMap.count; n++) {
							if ((tileMap.components[n] = readUnsignedShort()) == 0x7fffffff
									|| (tileMap.mappingTypes[n] = readUnsignedByte()) == 0x7fffffff
									|| (tileMap.paletteColumns[n] = readUnsignedByte()) == 0x7fffffff) {
								succeeded = false;
								break parse;
							}
						}
						hasComponentMapping = true;
						continue;

					case 1668246642: { // 'colr'
						int boxLength = header.length;
						ColorSpec spec = new ColorSpec();
						boolean supported = false;
						boolean parsed;
						colr: {
							if ((spec.method = readUnsignedByte()) != 0x7fffffff && (spec.precedence = readSignedByte()) != 0x7fffffff
									&& readUnsignedByte() != 0x7fffffff) {
								switch (spec.method) {
								case 1: {
									int space = readInt32();
									if (space == 0x7fffffff) {
										parsed = false;
										break colr;
									}
									spec.colorSpace.id = space;
									switch (spec.colorSpace.id) {
									case 0:
									case 1:
									case 3:
									case 4:
									case 9:
									case 11:
									case 12:
									case 13:
										supported = true;
										break;
									case 14:
										if (boxLength == 35) {
											if ((spec.colorSpace.params.valueA = readInt32()) == 0x7fffffff
													|| (spec.colorSpace.params.valueB = readInt32()) == 0x7fffffff
													|| (spec.colorSpace.params.valueC = readInt32()) == 0x7fffffff
													|| (spec.colorSpace.params.valueD = readInt32()) == 0x7fffffff
													|| (spec.colorSpace.params.valueE = readInt32()) == 0x7fffffff
													|| (spec.colorSpace.params.valueF = readInt32()) == 0x7fffffff
													|| (spec.colorSpace.params.valueG = readInt32()) == 0x7fffffff) {
												parsed = false;
												break colr;
											}
										} else {
											if (boxLength != 7) {
												parsed = false;
												break colr;
											}
											spec.colorSpace.params.valueA = 100;
											spec.colorSpace.params.valueB = 0;
											spec.colorSpace.params.valueC = 255;
											spec.colorSpace.params.valueD = 128;
											spec.colorSpace.params.valueE = 255;
											spec.colorSpace.params.valueF = 96;
											spec.colorSpace.params.valueG = 0x442330;
										}
										supported = true;
										break;
									case 16:
									case 17:
									case 18:
										supported = true;
										break;
									case 19:
										parsed = false;
										break colr;
									case 20:
									case 21:
									case 22:
									case 23:
									case 24:
										supported = true;
										break;
									default:
										parsed = false;
										break colr;
									}
									break;
								}
								case 2:
								case 3:
								case 4:
									for (int n = 0; n < boxLength - 3; n++) {
										if (bitReader.read() == -1) {
											parsed = false;
											break colr;
										}
									}
									break;
								default:
									break;
								}
								if (supported && (!hasColorSpec || spec.precedence > colorSpec.precedence)) {
									colorSpec = spec;
									hasColorSpec = true;
								}
								parsed = true;
							} else {
								parsed = false;
							}
						}
						if (!parsed) {
							succeeded = false;
							break;
						}
						continue;
					}

					case 1768449138: // 'ihdr'
						if ((canvasHeight = readInt32()) != 0x7fffffff && (canvasWidth = readInt32()) != 0x7fffffff
								&& (colorCount = readUnsignedShort()) != 0x7fffffff) {
							int depth = readUnsignedByte();
							if (depth != 0x7fffffff) {
								int compression = readUnsignedByte();
								if (compression != 0x7fffffff && readUnsignedByte() != 0x7fffffff && readUnsignedByte() != 0x7fffffff) {
									if (compression != 7) {
										succeeded = false;
										break;
									}
									colorIndexes = new int[colorCount];
									for (int c = 0; c < colorCount; c++)
										colorIndexes[c] = depth;
									hasImageHeader = true;
									continue;
								}
							}
						}
						succeeded = false;
						break;

					case 1785737827: { // 'jp2c'
						int[] savedIndexes = colorIndexes;
						boolean savedHasColorSpec = hasColorSpec;
						int boxLength = header.length;
						if (!parseHeaderChunks(callback)) {
							succeeded = false;
							break;
						}
						continue;
					}

					case 1785737832: // 'jp2h'
						continue;

					case 1885564018: // 'pclr'
						if ((huffmanTable.entryCount = readUnsignedShort()) != 0x7fffffff
								&& (huffmanTable.columnCount = readUnsignedByte()) != 0x7fffffff) {
							huffmanTable.columnDepths = new int[huffmanTable.columnCount];
							huffmanTable.entries = new int[huffmanTable.entryCount * huffmanTable.columnCount];
							for (int column = 0; column < huffmanTable.columnCount; column++) {
								if ((huffmanTable.columnDepths[column] = readUnsignedByte()) == 0x7fffffff) {
									succeeded = false;
									break parse;
								}
								huffmanTable.columnDepths[column]++;
							}
							for (int entry = 0; entry < huffmanTable.entryCount; entry++) {
								for (int column = 0; column < huffmanTable.columnCount; column++) {
									int[] entries = huffmanTable.entries;
									int index = huffmanTable.columnCount * entry + column;
									int byteCount = (huffmanTable.columnDepths[column] & 0x7f) + 7 >> 3;
									boolean signed = (huffmanTable.columnDepths[column] & 0x80) != 0;
									int value = 0;
									int read = 0;
									while (true) {
										if (read >= byteCount) {
											if (signed && (1 << byteCount * 8 - 1 & value) != 0) {
												value = -1 << byteCount * 8 | value;
											}
											break;
										}
										int next = bitReader.read();
										if (next == -1) {
											value = 0x7fffffff;
											break;
										}
										read++;
										value = next + (value << 8);
									}
									entries[index] = value;
									if (value == 0x7fffffff) {
										succeeded = false;
										break parse;
									}
								}
							}
							hasPalette = true;
							continue;
						}
						succeeded = false;
						break;

					default:
						for (int n = 0; n < header.length; n++) {
							if (bitReader.read() == -1) {
								succeeded = false;
								break parse;
							}
						}
						continue;
					}
					break parse;
				}
			} else {
				parseHeaderChunks(callback);
				colorCount = imageHeader.componentCount;
				colorIndexes = new int[colorCount];
				for (int c = 0; c < colorCount; c++)
					colorIndexes[c] = imageHeader.tiles[0].components[c].bitDepth;
				canvasWidth = imageHeader.width - imageHeader.offsetX;
				canvasHeight = imageHeader.height - imageHeader.offsetY;
			}
			succeeded = true;
		}
		if (succeeded) {
			currentRow = imageHeader.offsetY;
		} else {
			currentRow = imageHeader.height;
		}
		cropX = imageHeader.offsetX;
		rowCursor = 0;
		columnCursor = 0;
		return tileSize;
	}

	@Override
	final ImageInfo readImageInfo() {
		ImageInfo info = new ImageInfo();
		info.bitsPerComponent = 8;
		bitReader.reset();
		if (bitReader.peek() != 255) {
			boolean hasColor = false;
			boolean hasHeader = false;
			int bestPrecedence = 0;
			while (true) {
				ChunkHeader header = readChunkHeader();
				if (header == null)
					break;
				if (header.type != 1785737832) {
					if (header.type == 1768449138) {
						if (readInt32() != 0x7fffffff && readInt32() != 0x7fffffff && (colorCount = readUnsignedShort()) != 0x7fffffff) {
							int depth = readUnsignedByte();
							if (depth != 0x7fffffff && readUnsignedByte() != 0x7fffffff && readUnsignedByte() != 0x7fffffff
									&& readUnsignedByte() != 0x7fffffff) {
								if (depth != 255)
									info.bitsPerComponent = depth + 1;
								hasHeader = true;
							}
						}
						continue;
					}
					if (header.type == 1668246642) {
						int method = readSignedByte();
						if (method != 0x7fffffff) {
							int precedence = readSignedByte();
							if (precedence != 0x7fffffff && readSignedByte() != 0x7fffffff) {
								if (method == 1) {
									int space = readInt32();
									if (space != 0x7fffffff) {
										int type;
										if (space != 0 && space != 17) {
											if (space == 12) {
												type = 3;
											} else if (space != 16 && space != 20 && space != 21) {
												type = 0;
											} else {
												type = 2;
											}
										} else {
											type = 1;
										}
										if (type != 0 && (!hasColor || precedence > bestPrecedence)) {
											info.colorSpaceType = type;
											hasColor = true;
											bestPrecedence = precedence;
										}
										for (int n = 0; n < header.length - 7; n++)
											bitReader.read();
									}
									continue;
								}
								for (int n = 0; n < header.length - 3; n++)
									bitReader.read();
							}
						}
						continue;
					}
					if (header.type == 1785737827) {
						if (hasHeader && hasColor)
							break;
						readVp8xInfo(info);
						break;
					}
					for (int n = 0; n < header.length; n++)
						bitReader.read();
				}
			}
		} else {
			readVp8xInfo(info);
		}
		info.bitsPerComponent = 8;
		bitReader.release();
		return info;
	}

	@Override
	final void restart() {
		startDecode(1, false, null);
	}

	final boolean decodeRows(int[] line, Callback6 callback) {
		if (pixels == null)
			pixels = new int[scaledWidth * ((imageHeader.tileHeight + tileSize - 1) / tileSize)];
		boolean result;
		if (currentRow >= imageHeader.height) {
			result = false;
		} else {
			if ((currentRow - imageHeader.tileOffsetY) % imageHeader.tileHeight == 0) {
				int tileRow = (currentRow - imageHeader.tileOffsetY) / imageHeader.tileHeight;
				int tileIndex = imageHeader.tilesAcross * tileRow;
				int pixelColumn = 0;
				for (int tileColumn = 0; tileColumn < imageHeader.tilesAcross; tileColumn++) {
					TileInfo tile = imageHeader.tiles[tileIndex];
					if (tile.initialized) {
						int componentIndex = 0;
						while (true) {
							if (componentIndex >= imageHeader.componentCount) {
								if (applyFilters(tile) && callback != null) {
									callback.isReady();
								}
								break;
							}
							ComponentInfo component = tile.components[componentIndex];
							component.samples = new int[component.outputWidth * component.outputHeight];
							for (int level = 0; level <= component.levels - discardedLevels; level++) {
								PrecinctInfo precinct = component.resolutions[level].precincts[0];
								for (int layer = 0; layer < tile.layerCount; layer++) {
									for (int band = 0; band < (level == 0 ? 1 : 3); band++) {
										SubbandInfo subband = precinct.subbands[band];
										for (int blockRow = 0; blockRow < subband.blocksHigh; blockRow++) {
											for (int blockColumn = 0; blockColumn < subband.blocksWide; blockColumn++) {
												CodeBlock block = subband.codeBlocks[subband.blocksWide * blockRow + blockColumn];
												if (layer == 0) {
													block.visited = new char[1 << component.blockWidthExp + component.blockHeightExp];
													block.coefficients = component.samples;
												}
												if (block.dataPositions[layer] != 0) {
													bitReader.seek(block.dataPositions[layer], 0);
													if (block.decoder != null) {
														block.decoder.setLength(block.segmentLengths[layer][0]);
													} else {
														block.decoder = new MqDecoder();
														block.decoder.init(bitReader, block.segmentLengths[layer][0]);
														block.decoder.reset();
														block.contexts = new ContextTable(19);
														block.contexts.set(0, 4);
														block.contexts.set(17, 3);
														block.contexts.set(18, 46);
													}
													for (int pass = 0; pass < block.passCounts[layer]; pass++) {
														if ((component.blockStyle & 4) != 0 && pass > 0) {
															block.decoder.init(bitReader, block.segmentLengths[layer][pass]);
															block.decoder.reset();
														}
														switch (block.passType) {
														case 0: {
															// significance propagation pass
															int rowStride = component.outputWidth * 4;
															int visitedStride = 4 << component.blockWidthExp;
															int y = block.y0;
															int rowStart = block.offset;
															int[] coefficients = block.coefficients;
															int visitedRowStart = 0;
															char[] visited = block.visited;
															while (y < block.y1) {
																int x = block.x0;
																int visitedColumn = visitedRowStart;
																int column = rowStart;
																while (x < block.x1) {
																	int stripeRow = 0;
																	int visitedIndex = visitedColumn;
																	int index = column;
																	while (stripeRow < 4 && y + stripeRow < block.y1) {
																		if (coefficients[index] == 0) {
																			int vertical = 0;
																			int verticalSign = 2;
																			int horizontal;
																			int horizontalSign;
																			int diagonal;
																			if (x > block.x0) {
																				if (coefficients[index - 1] != 0) {
																					horizontal = 1;
																					if (coefficients[index - 1] < 0) {
																						horizontalSign = -1;
																					} else {
																						horizontalSign = 1;
																					}
																					horizontalSign += 2;
																				} else {
																					horizontalSign = 2;
																					horizontal = 0;
																				}
																				if (y + stripeRow > block.y0) {
																					diagonal = coefficients[index - component.outputWidth - 1] != 0 ? 1 : 0;
																				} else {
																					diagonal = 0;
																				}
																				if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																					diagonal += coefficients[component.outputWidth + index - 1] != 0 ? 1 : 0;
																				}
																			} else {
																				horizontalSign = 2;
																				diagonal = 0;
																				horizontal = 0;
																			}
																			if (x < block.x1 - 1) {
																				if (coefficients[index + 1] != 0) {
																					horizontal++;
																					horizontalSign += coefficients[index + 1] < 0 ? -1 : 1;
																				}
																				if (y + stripeRow > block.y0) {
																					diagonal += coefficients[index - component.outputWidth + 1] != 0 ? 1 : 0;
																				}
																				if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																					diagonal += coefficients[component.outputWidth + index + 1] != 0 ? 1 : 0;
																				}
																			}
																			if (y + stripeRow > block.y0 && coefficients[index - component.outputWidth] != 0) {
																				vertical = 1;
																				if (coefficients[index - component.outputWidth] < 0) {
																					verticalSign = -1;
																				} else {
																					verticalSign = 1;
																				}
																				verticalSign += 2;
																			}
																			if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)
																					&& coefficients[component.outputWidth + index] != 0) {
																				vertical++;
																				verticalSign += coefficients[component.outputWidth + index] < 0 ? -1 : 1;
																			}
																			int context = zeroCodingContexts[horizontal][vertical][diagonal][level == 0 ? 1 : band];
																			if (context != 0) {
																				if (block.decoder.decodeBit(context, block.contexts) != 0) {
																					int signContext = signContexts[horizontalSign][verticalSign][0];
																					if ((signContexts[horizontalSign][verticalSign][1]
																							^ block.decoder.decodeBit(signContext, block.contexts)) != 0) {
																						coefficients[index] = -1;
																					} else {
																						coefficients[index] = 1;
																					}
																				}
																				visited[visitedIndex] = '\u0001';
																			}
																		}
																		stripeRow++;
																		index += component.outputWidth;
																		visitedIndex = component.blockWidth + visitedIndex;
																	}
																	x++;
																	column++;
																	visitedColumn++;
																}
																y += 4;
																rowStart += rowStride;
																visitedRowStart += visitedStride;
															}
															block.passType++;
															break;
														}
														case 1: {
															// magnitude refinement pass
															int rowStride = component.outputWidth * 4;
															int visitedStride = 4 << component.blockWidthExp;
															int y = block.y0;
															int rowStart = block.offset;
															int[] coefficients = block.coefficients;
															int visitedRowStart = 0;
															char[] visited = block.visited;
															while (y < block.y1) {
																int x = block.x0;
																int visitedColumn = visitedRowStart;
																int column = rowStart;
																while (x < block.x1) {
																	int stripeRow = 0;
																	int visitedIndex = visitedColumn;
																	int index = column;
																	while (stripeRow < 4 && y + stripeRow < block.y1) {
																		if (coefficients[index] != 0 && visited[visitedIndex] == '\0') {
																			int context;
																			if (coefficients[index] != 1 && coefficients[index] != -1) {
																				context = 16;
																			} else {
																				int neighbours = 0;
																				if (x > block.x0) {
																					neighbours = (coefficients[index - 1] != 0 ? 1 : 0) + 0;
																					if (y + stripeRow > block.y0) {
																						neighbours = (coefficients[index - component.outputWidth - 1] != 0 ? 1 : 0) + neighbours;
																					}
																					if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																						neighbours += coefficients[component.outputWidth + index - 1] != 0 ? 1 : 0;
																					}
																				}
																				if (x < block.x1 - 1) {
																					neighbours = (coefficients[index + 1] != 0 ? 1 : 0) + neighbours;
																					if (y + stripeRow > block.y0) {
																						neighbours = (coefficients[index - component.outputWidth + 1] != 0 ? 1 : 0) + neighbours;
																					}
																					if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																						neighbours += coefficients[component.outputWidth + index + 1] != 0 ? 1 : 0;
																					}
																				}
																				if (y + stripeRow > block.y0) {
																					neighbours += coefficients[index - component.outputWidth] != 0 ? 1 : 0;
																				}
																				if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																					neighbours += coefficients[component.outputWidth + index] != 0 ? 1 : 0;
																				}
																				context = neighbours != 0 ? 15 : 14;
																			}
																			int bit = block.decoder.decodeBit(context, block.contexts);
																			if (coefficients[index] < 0) {
																				coefficients[index] = (coefficients[index] << 1) - bit;
																			} else {
																				coefficients[index] = bit + (coefficients[index] << 1);
																			}
																			visited[visitedIndex] = '\u0001';
																		}
																		stripeRow++;
																		index += component.outputWidth;
																		visitedIndex = component.blockWidth + visitedIndex;
																	}
																	x++;
																	column++;
																	visitedColumn++;
																}
																y += 4;
																rowStart += rowStride;
																visitedRowStart += visitedStride;
															}
															block.passType++;
															break;
														}
														case 2: {
															// cleanup pass
															int rowStride = component.outputWidth * 4;
															int visitedStride = 4 << component.blockWidthExp;
															int y = block.y0;
															int rowStart = block.offset;
															int[] coefficients = block.coefficients;
															int visitedRowStart = 0;
															char[] visited = block.visited;
															while (y < block.y1) {
																int x = block.x0;
																int visitedColumn = visitedRowStart;
																int column = rowStart;
																while (x < block.x1) {
																	int stripeRow = 0;
																	runLength: {
																		if (y + 3 < block.y1 && visited[visitedColumn] == '\0'
																				&& visited[component.blockWidth + visitedColumn] == '\0'
																				&& visited[component.blockWidth * 2 + visitedColumn] == '\0'
																				&& visited[component.blockWidth * 3 + visitedColumn] == '\0'
																				&& (x == block.x0 || y == block.y0 || coefficients[column - component.outputWidth - 1] == 0)
																				&& (y == block.y0 || coefficients[column - component.outputWidth] == 0)
																				&& (x == block.x1 - 1 || y == block.y0 || coefficients[column - component.outputWidth + 1] == 0)
																				&& (x == block.x0 || coefficients[column - 1] == 0
																						&& coefficients[component.outputWidth + column - 1] == 0
																						&& coefficients[component.outputWidth * 2 + column - 1] == 0
																						&& coefficients[component.outputWidth * 3 + column - 1] == 0)
																				&& (x == block.x1 - 1 || coefficients[column + 1] == 0
																						&& coefficients[component.outputWidth + column + 1] == 0
																						&& coefficients[component.outputWidth * 2 + column + 1] == 0
																						&& coefficients[component.outputWidth * 3 + column + 1] == 0)) {
																			if ((component.blockStyle & 8) == 0) {
																				if (x != block.x0 && y + 4 != block.y1
																						&& coefficients[component.outputWidth * 4 + column - 1] != 0) {
																					break runLength;
																				}
																				if (y + 4 != block.y1 && coefficients[component.outputWidth * 4 + column] != 0
																						|| x != block.x1 - 1 && y + 4 != block.y1
																						&& coefficients[component.outputWidth * 4 + column + 1] != 0) {
																					break runLength;
																				}
																			}
																			if (block.decoder.decodeBit(17, block.contexts) != 0) {
																				stripeRow = block.decoder.decodeBit(18, block.contexts) << 1
																						| block.decoder.decodeBit(18, block.contexts);
																				int target = component.outputWidth * stripeRow + column;
																				int signContext = signContexts[2][2][0];
																				int signFlip = signContexts[2][2][1];
																				if ((block.decoder.decodeBit(signContext, block.contexts) ^ signFlip) != 0) {
																					coefficients[target] = -1;
																				} else {
																					coefficients[target] = 1;
																				}
																				stripeRow++;
																			} else {
																				stripeRow = 4;
																			}
																		}
																	}
																	int index = column + component.outputWidth * stripeRow;
																	int visitedIndex = (stripeRow << component.blockWidthExp) + visitedColumn;
																	while (stripeRow < 4 && y + stripeRow < block.y1) {
																		if (visited[visitedIndex] == '\0') {
																			int vertical = 0;
																			int verticalSign = 2;
																			int horizontal;
																			int horizontalSign;
																			int diagonal;
																			if (x > block.x0) {
																				if (coefficients[index - 1] != 0) {
																					horizontal = 1;
																					if (coefficients[index - 1] < 0) {
																						horizontalSign = -1;
																					} else {
																						horizontalSign = 1;
																					}
																					horizontalSign += 2;
																				} else {
																					horizontalSign = 2;
																					horizontal = 0;
																				}
																				if (y + stripeRow > block.y0) {
																					diagonal = coefficients[index - component.outputWidth - 1] != 0 ? 1 : 0;
																				} else {
																					diagonal = 0;
																				}
																				if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																					diagonal += coefficients[component.outputWidth + index - 1] != 0 ? 1 : 0;
																				}
																			} else {
																				horizontalSign = 2;
																				diagonal = 0;
																				horizontal = 0;
																			}
																			if (x < block.x1 - 1) {
																				if (coefficients[index + 1] != 0) {
																					horizontal++;
																					horizontalSign += coefficients[index + 1] < 0 ? -1 : 1;
																				}
																				if (y + stripeRow > block.y0) {
																					diagonal += coefficients[index - component.outputWidth + 1] != 0 ? 1 : 0;
																				}
																				if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)) {
																					diagonal += coefficients[component.outputWidth + index + 1] != 0 ? 1 : 0;
																				}
																			}
																			if (y + stripeRow > block.y0 && coefficients[index - component.outputWidth] != 0) {
																				vertical = 1;
																				if (coefficients[index - component.outputWidth] < 0) {
																					verticalSign = -1;
																				} else {
																					verticalSign = 1;
																				}
																				verticalSign += 2;
																			}
																			if (y + stripeRow < block.y1 - 1 && ((component.blockStyle & 8) == 0 || stripeRow < 3)
																					&& coefficients[component.outputWidth + index] != 0) {
																				vertical++;
																				verticalSign += coefficients[component.outputWidth + index] < 0 ? -1 : 1;
																			}
																			int context = zeroCodingContexts[horizontal][vertical][diagonal][level == 0 ? 1 : band];
																			if (block.decoder.decodeBit(context, block.contexts) != 0) {
																				int signContext = signContexts[horizontalSign][verticalSign][0];
																				if ((signContexts[horizontalSign][verticalSign][1]
																						^ block.decoder.decodeBit(signContext, block.contexts)) != 0) {
																					coefficients[index] = -1;
																				} else {
																					coefficients[index] = 1;
																				}
																			}
																		} else {
																			visited[visitedIndex] = '\0';
																		}
																		stripeRow++;
																		index += component.outputWidth;
																		visitedIndex = component.blockWidth + visitedIndex;
																	}
																	x++;
																	column++;
																	visitedColumn++;
																}
																y += 4;
																rowStart += rowStride;
																visitedRowStart += visitedStride;
															}
															block.bitplane++;
															if ((component.blockStyle & 0x20) != 0) {
																block.decoder.decodeBit(18, block.contexts);
																block.decoder.decodeBit(18, block.contexts);
																block.decoder.decodeBit(18, block.contexts);
																block.decoder.decodeBit(18, block.contexts);
															}
															block.passType = 0;
															break;
														}
														default:
															break;
														}
														if ((component.blockStyle & 2) != 0) {
															block.contexts.reset();
															block.contexts.set(0, 4);
															block.contexts.set(17, 3);
															block.contexts.set(18, 46);
														}
														if ((component.blockStyle & 4) != 0) {
															block.decoder.release();
														}
													}
													block.decoder.release();
												}
											}
										}
									}
								}
							}

							// dequantize the lowest band
							SubbandInfo lowBand = component.resolutions[0].precincts[0].subbands[0];
							int quantization = component.quantStyle & 0x1f;
							int guardBits = component.quantStyle >> 5 & 7;
							int magnitudeBits;
							double stepSize;
							if (quantization == 0) {
								magnitudeBits = guardBits + (component.stepSizes[0] >> 3 & 0x1f) - 1;
								stepSize = 0.0;
							} else {
								guardBits--;
								magnitudeBits = guardBits + component.bitDepth;
								stepSize = ((component.stepSizes[0] & 0x7ff) + 2048) / 2048.0;
							}
							if (component.transform == 0) {
								magnitudeBits += 3;
							}
							CodeBlock[] lowBlocks = lowBand.codeBlocks;
							int lowIndex = 0;
							for (int blockRow = 0; blockRow < lowBand.blocksHigh; blockRow++) {
								for (int blockColumn = 0; blockColumn < lowBand.blocksWide; blockColumn++) {
									int y = lowBlocks[lowIndex].y0;
									int rowStart = lowBlocks[lowIndex].offset;
									int[] coefficients = lowBlocks[lowIndex].coefficients;
									int visitedRowStart = 0;
									char[] visited = lowBlocks[lowIndex].visited;
									for (; y < lowBlocks[lowIndex].y1; y++) {
										int x = lowBlocks[lowIndex].x0;
										int index = rowStart;
										int visitedIndex = visitedRowStart;
										while (x < lowBlocks[lowIndex].x1) {
											int value = coefficients[index];
											if (value != 0) {
												int shift = magnitudeBits - (lowBlocks[lowIndex].zeroBitplanes + lowBlocks[lowIndex].bitplane + visited[visitedIndex]);
												if (shift > 0) {
													if (value < 0) {
														int shifted = value << shift;
														shift--;
														value = shifted - (1 << shift);
													} else {
														int shifted = value << shift;
														shift--;
														value = shifted + (1 << shift);
													}
												} else {
													value >>= -shift;
												}
												if (quantization == 0) {
													if (component.transform == 0) {
														value &= ~7;
													}
												} else {
													value = (int) (value * stepSize);
												}
											}
											coefficients[index] = value;
											x++;
											index++;
											visitedIndex++;
										}
										rowStart += component.outputWidth;
										visitedRowStart += component.blockWidth;
									}
									lowIndex++;
								}
							}
							for (int level = 1; level <= component.levels - discardedLevels; level++) {
								ResolutionInfo resolution = component.resolutions[level];
								int bandQuantization = component.quantStyle & 0x1f;
								int bandGuardBits = component.quantStyle >> 5 & 7;
								PrecinctInfo precinct = resolution.precincts[0];
								for (int band = 0; band < 3; band++) {
									double bandStepSize;
									int bandBits;
									if (bandQuantization == 0) {
										bandBits = (component.stepSizes[level * 3 - 2 + band] >> 3 & 0x1f) + bandGuardBits - 1;
										bandStepSize = 0.0;
									} else {
										bandBits = component.bitDepth + bandGuardBits;
										if (band == 2) {
											bandBits++;
										}
										bandStepSize = ((component.stepSizes[bandQuantization == 1 ? 0 : level * 3 - 2 + band] & 0x7ff) + 2048) / 2048.0;
									}
									if (component.transform == 0) {
										bandBits += 3;
									}
									SubbandInfo subband = precinct.subbands[band];
									CodeBlock[] blocks = subband.codeBlocks;
									int blockIndex = 0;
									for (int blockRow = 0; blockRow < subband.blocksHigh; blockRow++) {
										for (int blockColumn = 0; blockColumn < subband.blocksWide; blockColumn++) {
											CodeBlock block = blocks[blockIndex];
											int[] coefficients = block.coefficients;
											char[] visited = block.visited;
											int y = block.y0;
											int rowStart = block.offset;
											int visitedRowStart = 0;
											for (; y < block.y1; y++) {
												int x = block.x0;
												int visitedIndex = visitedRowStart;
												int index = rowStart;
												for (; x < block.x1; x++) {
													int value = coefficients[index];
													if (value != 0) {
														int shift = bandBits - (block.zeroBitplanes + block.bitplane + visited[visitedIndex]);
														int scaled;
														if (shift > 0) {
															if (value < 0) {
																int shifted = value << shift;
																shift--;
																scaled = shifted - (1 << shift);
															} else {
																int shifted = value << shift;
																shift--;
																scaled = shifted + (1 << shift);
															}
														} else {
															scaled = value >> -shift;
														}
														if (bandQuantization == 0) {
															if (component.transform == 0) {
																scaled &= ~7;
															}
														} else {
															scaled = (int) (scaled * bandStepSize);
														}
														coefficients[index] = scaled;
													}
													index++;
													visitedIndex++;
												}
												rowStart += component.outputWidth;
												visitedRowStart += component.blockWidth;
											}
											block.visited = null;
											blockIndex++;
										}
									}
								}
								// horizontal synthesis
								PrecinctInfo bands = resolution.precincts[0];
								int lowWidth = bands.subbands[1].x1 - bands.subbands[1].x0;
								int width = bands.subbands[0].x1 + lowWidth - bands.subbands[0].x0;
								int lowHeight = bands.subbands[0].y1 - bands.subbands[0].y0;
								int height = bands.subbands[1].y1 + lowHeight - bands.subbands[1].y0;
								int start;
								if (level == component.levels) {
									start = (component.x0 & 1) + 3;
								} else {
									start = (component.resolutions[level + 1].x0 & 1) + 3;
								}
								int[] buffer = component.liftBuffer;
								int[] samples = component.samples;
								int rowStart = 0;
								for (int row = 0; row < height; row++) {
									if (bands.subbands[0].x0 == bands.subbands[1].x0) {
										int n = 0;
										int target = start;
										while (n < lowWidth) {
											buffer[target] = samples[rowStart + n];
											n++;
											target += 2;
										}
										int oddTarget = start + 1;
										int m = lowWidth;
										while (m < width) {
											buffer[oddTarget] = samples[rowStart + m];
											m++;
											oddTarget += 2;
										}
									} else {
										int n = 0;
										int target = start + 1;
										while (n < lowWidth) {
											buffer[target] = samples[rowStart + n];
											n++;
											target += 2;
										}
										int m = lowWidth;
										int evenTarget = start;
										while (m < width) {
											buffer[evenTarget] = samples[rowStart + m];
											m++;
											evenTarget += 2;
										}
									}
									liftWavelet(component, component.liftBuffer, start, width);
									int n = 0;
									int source = start;
									while (n < width) {
										samples[rowStart + n] = buffer[source];
										n++;
										source++;
									}
									rowStart = component.outputWidth + rowStart;
								}
								// vertical synthesis
								int verticalStart;
								if (level == component.levels) {
									verticalStart = (component.y0 & 1) + 3;
								} else {
									verticalStart = (component.resolutions[level + 1].y0 & 1) + 3;
								}
								int[] columnSamples = component.samples;
								int columnStart = 0;
								for (int column = 0; column < width; column++) {
									if (bands.subbands[1].y0 == bands.subbands[0].y0) {
										int n = 0;
										int target = verticalStart;
										int source = columnStart;
										while (n < lowHeight) {
											buffer[target] = columnSamples[source];
											n++;
											target += 2;
											source += component.outputWidth;
										}
										int highSource = columnStart + component.outputWidth * lowHeight;
										int oddTarget = verticalStart + 1;
										int m = lowHeight;
										while (m < height) {
											buffer[oddTarget] = columnSamples[highSource];
											m++;
											oddTarget += 2;
											highSource += component.outputWidth;
										}
									} else {
										int n = 0;
										int target = verticalStart + 1;
										int source = columnStart;
										while (n < lowHeight) {
											buffer[target] = columnSamples[source];
											n++;
											target += 2;
											source += component.outputWidth;
										}
										int highSource = component.outputWidth * lowHeight + columnStart;
										int evenTarget = verticalStart;
										int m = lowHeight;
										while (m < height) {
											buffer[evenTarget] = columnSamples[highSource];
											m++;
											evenTarget += 2;
											highSource += component.outputWidth;
										}
									}
									liftWavelet(component, component.liftBuffer, verticalStart, height);
									int n = 0;
									int source = verticalStart;
									int target = columnStart;
									while (n < height) {
										columnSamples[target] = buffer[source];
										n++;
										source++;
										target += component.outputWidth;
									}
									columnStart++;
								}
							}
							if (callback != null && callback.isReady()) {
								break;
							}
							componentIndex++;
						}
					}
					if (imageHeader.componentCount == 1) {
						int[] samples = tile.components[0].samples;
						int width = tile.components[0].outputWidth;
						int height = tile.components[0].outputHeight;
						int source = 0;
						for (int y = 0; y < height; y++) {
							int target = scaledWidth * y + pixelColumn;
							for (int x = 0; x < width; x++) {
								pixels[target] = samples[source];
								target++;
								source++;
							}
						}
						pixelColumn += width;
					} else if (imageHeader.componentCount == 3) {
						int[] red = tile.components[0].samples;
						int[] green = tile.components[1].samples;
						int[] blue = tile.components[2].samples;
						if (tile.components[0].subsamplingX == 1 && tile.components[1].subsamplingX == 1 && tile.components[2].subsamplingX == 1
								&& tile.components[0].subsamplingY == 1 && tile.components[1].subsamplingY == 1 && tile.components[2].subsamplingY == 1) {
							int width = tile.components[0].outputWidth;
							int height = tile.components[0].outputHeight;
							int source = 0;
							for (int y = 0; y < height; y++) {
								int target = scaledWidth * y + pixelColumn;
								for (int x = 0; x < width; x++) {
									int r = red[source];
									int g = green[source];
									int b = blue[source];
									pixels[target] = r << 16 | 0xff000000 | g << 8 | b;
									source++;
									target++;
								}
							}
							pixelColumn += width;
						} else {
							int stepX0 = tile.components[0].subsamplingX;
							int stepX1 = tile.components[1].subsamplingX;
							int stepX2 = tile.components[2].subsamplingX;
							int stepY0 = tile.components[0].subsamplingY;
							int stepY1 = tile.components[1].subsamplingY;
							int stepY2 = tile.components[2].subsamplingY;
							int maxWidth = Math.max(tile.components[0].outputWidth, Math.max(tile.components[1].outputWidth, tile.components[2].outputWidth));
							int maxHeight = Math.max(tile.components[0].outputHeight, Math.max(tile.components[1].outputHeight, tile.components[2].outputHeight));
							int redRow = 0;
							int greenRow = 0;
							int blueRow = 0;
							for (int y = 0; y < maxHeight; y++) {
								int target = scaledWidth * y + pixelColumn;
								for (int x = 0; x < maxWidth; x++) {
									int r = red[x / stepX0 + redRow];
									int g = green[x / stepX1 + greenRow];
									int b = blue[x / stepX2 + blueRow];
									pixels[target] = r << 16 | 0xff000000 | g << 8 | b;
									target++;
								}
								if ((y + 1) % stepY0 == 0)
									redRow += (maxWidth + stepX0 - 1) / stepX0;
								if ((y + 1) % stepY1 == 0)
									greenRow += (maxWidth + stepX1 - 1) / stepX1;
								if ((y + 1) % stepY2 == 0)
									blueRow += (maxWidth + stepX2 - 1) / stepX2;
							}
							pixelColumn += maxWidth;
						}
					} else if (imageHeader.componentCount == 4) {
						int[] cyan = tile.components[0].samples;
						int[] magenta = tile.components[1].samples;
						int[] yellow = tile.components[2].samples;
						int[] black = tile.components[3].samples;
						if (tile.components[0].subsamplingX == 1 && tile.components[1].subsamplingX == 1 && tile.components[2].subsamplingX == 1
								&& tile.components[3].subsamplingX == 1 && tile.components[0].subsamplingY == 1 && tile.components[1].subsamplingY == 1
								&& tile.components[2].subsamplingY == 1 && tile.components[3].subsamplingY == 1) {
							int width = tile.components[0].outputWidth;
							int height = tile.components[0].outputHeight;
							int source = 0;
							for (int y = 0; y < height; y++) {
								int target = scaledWidth * y + pixelColumn;
								for (int x = 0; x < width; x++) {
									int c = cyan[source];
									int m = magenta[source];
									int ye = yellow[source];
									int k = black[source];
									int color = 0xff000000;
									int r = 255 - c - k;
									if (r > 0)
										color = 0xff000000 + (r << 16);
									int g = 255 - m - k;
									if (g > 0)
										color += g << 8;
									int b = 255 - ye - k;
									if (b > 0)
										color += b;
									pixels[target] = color;
									source++;
									target++;
								}
							}
							pixelColumn += width;
						} else {
							int stepX0 = tile.components[0].subsamplingX;
							int stepX1 = tile.components[1].subsamplingX;
							int stepX2 = tile.components[2].subsamplingX;
							int stepX3 = tile.components[3].subsamplingX;
							int stepY0 = tile.components[0].subsamplingY;
							int stepY1 = tile.components[1].subsamplingY;
							int stepY2 = tile.components[2].subsamplingY;
							int stepY3 = tile.components[3].subsamplingY;
							int maxWidth = Math.max(tile.components[0].outputWidth,
									Math.max(tile.components[1].outputWidth, Math.max(tile.components[2].outputWidth, tile.components[3].outputWidth)));
							int maxHeight = Math.max(tile.components[0].outputHeight,
									Math.max(tile.components[1].outputHeight, Math.max(tile.components[2].outputHeight, tile.components[3].outputHeight)));
							int cyanRow = 0;
							int magentaRow = 0;
							int yellowRow = 0;
							int blackRow = 0;
							for (int y = 0; y < maxHeight; y++) {
								int target = scaledWidth * y + pixelColumn;
								for (int x = 0; x < maxWidth; x++) {
									int c = cyan[x / stepX0 + cyanRow];
									int m = magenta[x / stepX1 + magentaRow];
									int ye = yellow[x / stepX2 + yellowRow];
									int k = black[x / stepX3 + blackRow];
									int color = 0xff000000;
									int r = 255 - c - k;
									if (r > 0)
										color = 0xff000000 + (r << 16);
									int g = 255 - m - k;
									if (g > 0)
										color += g << 8;
									int b = 255 - ye - k;
									if (b > 0)
										color += b;
									pixels[target] = color;
									target++;
								}
								cyanRow = (y + 1) % stepY0 == 0 ? (maxWidth + stepX0 - 1) / stepX0 + cyanRow : cyanRow;
								magentaRow = (y + 1) % stepY1 == 0 ? (maxWidth + stepX1 - 1) / stepX1 + magentaRow : magentaRow;
								yellowRow = (y + 1) % stepY2 == 0 ? (maxWidth + stepX2 - 1) / stepX2 + yellowRow : yellowRow;
								blackRow = (y + 1) % stepY3 == 0 ? (maxWidth + stepX3 - 1) / stepX3 + blackRow : blackRow;
							}
							pixelColumn += maxWidth;
						}
					}
					for (int c = 0; c < imageHeader.componentCount; c++) {
						tile.components[c].samples = null;
						tile.components[c] = null;
					}
					tileIndex++;
				}
			}
			int offset = (currentRow - imageHeader.tileOffsetY) % imageHeader.tileHeight / tileSize * scaledWidth;
			System.arraycopy(pixels, offset, line, 0, scaledWidth);
			currentRow += tileSize;
			result = true;
		}
		return result;
	}

	@Override
	final int getMinDimension() {
		return 127;
	}

	@Override
	final void release() {
		super.release();
		colorIndexes = null;
		hasPalette = false;
		hasComponentMapping = false;
		hasChannelDefinition = false;
		imageHeader.tiles = null;
		pixels = null;
		if (bitReader != null)
			bitReader.release();
	}

	final int getOutputTileSize() {
		return outputTileSize;
	}

	private static int[][][][] zeroCodingContexts = new int[][][][] {
	    new int[][][] {
	        new int[][] {
	            new int[] {
	                0, 0, 0
	            }, new int[] {
	                1, 1, 3
	            }, new int[] {
	                2, 2, 6
	            }, new int[] {
	                2, 2, 8
	            }, new int[] {
	                2, 2, 8
	            }
	        }, new int[][] {
	            new int[] {
	                5, 3, 1
	            }, new int[] {
	                6, 3, 4
	            }, new int[] {
	                6, 3, 7
	            }, new int[] {
	                6, 3, 8
	            }, new int[] {
	                6, 3, 8
	            }
	        }, new int[][] {
	            new int[] {
	                8, 4, 2
	            }, new int[] {
	                8, 4, 5
	            }, new int[] {
	                8, 4, 7
	            }, new int[] {
	                8, 4, 8
	            }, new int[] {
	                8, 4, 8
	            }
	        }
	    }, new int[][][] {
	        new int[][] {
	            new int[] {
	                3, 5, 1
	            }, new int[] {
	                3, 6, 4
	            }, new int[] {
	                3, 6, 7
	            }, new int[] {
	                3, 6, 8
	            }, new int[] {
	                3, 6, 8
	            }
	        }, new int[][] {
	            new int[] {
	                7, 7, 2
	            }, new int[] {
	                7, 7, 5
	            }, new int[] {
	                7, 7, 7
	            }, new int[] {
	                7, 7, 8
	            }, new int[] {
	                7, 7, 8
	            }
	        }, new int[][] {
	            new int[] {
	                8, 7, 2
	            }, new int[] {
	                8, 7, 5
	            }, new int[] {
	                8, 7, 7
	            }, new int[] {
	                8, 7, 8
	            }, new int[] {
	                8, 7, 8
	            }
	        }
	    }, new int[][][] {
	        new int[][] {
	            new int[] {
	                4, 8, 2
	            }, new int[] {
	                4, 8, 5
	            }, new int[] {
	                4, 8, 7
	            }, new int[] {
	                4, 8, 8
	            }, new int[] {
	                4, 8, 8
	            }
	        }, new int[][] {
	            new int[] {
	                7, 8, 2
	            }, new int[] {
	                7, 8, 5
	            }, new int[] {
	                7, 8, 7
	            }, new int[] {
	                7, 8, 8
	            }, new int[] {
	                7, 8, 8
	            }
	        }, new int[][] {
	            new int[] {
	                8, 8, 2
	            }, new int[] {
	                8, 8, 5
	            }, new int[] {
	                8, 8, 7
	            }, new int[] {
	                8, 8, 8
	            }, new int[] {
	                8, 8, 8
	            }
	        }
	    }
	};

	private static int[][][] signContexts = new int[][][] {
	    new int[][] {
	        new int[] {
	            13, 1
	        }, new int[] {
	            13, 1
	        }, new int[] {
	            12, 1
	        }, new int[] {
	            11, 1
	        }, new int[] {
	            11, 1
	        }
	    }, new int[][] {
	        new int[] {
	            13, 1
	        }, new int[] {
	            13, 1
	        }, new int[] {
	            12, 1
	        }, new int[] {
	            11, 1
	        }, new int[] {
	            11, 1
	        }
	    }, new int[][] {
	        new int[] {
	            10, 1
	        }, new int[] {
	            10, 1
	        }, new int[] {
	            9, 0
	        }, new int[] {
	            10, 0
	        }, new int[] {
	            10, 0
	        }
	    }, new int[][] {
	        new int[] {
	            11, 0
	        }, new int[] {
	            11, 0
	        }, new int[] {
	            12, 0
	        }, new int[] {
	            13, 0
	        }, new int[] {
	            13, 0
	        }
	    }, new int[][] {
	        new int[] {
	            11, 0
	        }, new int[] {
	            11, 0
	        }, new int[] {
	            12, 0
	        }, new int[] {
	            13, 0
	        }, new int[] {
	            13, 0
	        }
	    }
	};

	private boolean hasImageHeader;
	private int[] pixels;
	private int cropX;
	private int currentRow;
	private int rowCursor;
	private int columnCursor;
	private int discardedLevels;
	private int scaledWidth;
	private int scaledHeight;
	private BufferedStreamFilter bitReader = new BufferedStreamFilter(input);
	int colorCount = 0;
	private int[] colorIndexes = null;
	private int canvasHeight = 0;
	private int canvasWidth = 0;
	private ColorSpec colorSpec = new ColorSpec();
	private boolean hasColorSpec = false;
	private PaletteBox huffmanTable = new PaletteBox((byte) 0);
	private boolean hasPalette = false;
	private ComponentMapping tileMap = new ComponentMapping((byte) 0);
	private boolean hasComponentMapping = false;
	private ChannelDefinition frameIndex = new ChannelDefinition((byte) 0);
	private boolean hasChannelDefinition = false;
	private ImageHeader imageHeader = new ImageHeader((byte) 0);
	private int bitBuffer;
	private int bitCount;
	private boolean lastByteWasFF;
	private int bytesRemaining;
	private int tileSize;
	private int outputTileSize;
	private boolean fixedTileSize;

}
