/*
 * Chooses a table of eleven three-value rows and installs it as the game's layoutPoints.
 * selectLayout maps a stage to a group of three layouts, draws a random value, passes the chosen
 * number to loadLayout and also stores it in App.layoutIndex. loadLayout builds the table, lowers
 * each y value and records the number in Game.currentLayout.
 */
package unnamed;

public class LevelLoader
{
	final App game;
	
	public LevelLoader(final App game)
	{
		this.game = game;
	}
	
	// Picks one of three layouts at random for the given stage.
	public void selectLayout(final int stage)
	{
		// Stage 4 uses layouts 0 to 2 and stages 1 to 3 use layouts 3 to 5; any other stage loads
		// nothing and leaves both indices unchanged.
		if (stage == 4)
		{
			// The remainder mod 9 is grouped by its value mod 3, so for a nonnegative random value
			// the choice is that value mod 3; for example, 40 % 9 = 4 selects layout 1. Only a
			// negative remainder would reach the default branch and load nothing.
			switch (Game.random(79) % 9)
			{
			case 0:
			case 3:
			case 6:
				loadLayout(0);
				App.layoutIndex = 0;
				break;
			case 1:
			case 4:
			case 7:
				loadLayout(1);
				App.layoutIndex = 1;
				break;
			case 2:
			case 5:
			case 8:
				loadLayout(2);
				App.layoutIndex = 2;
				break;
			default:
				break;
			}
		}
		else if (stage == 1 || stage == 2 || stage == 3)
		{
			switch (Game.random(79) % 9)
			{
			case 0:
			case 3:
			case 6:
				loadLayout(3);
				App.layoutIndex = 3;
				break;
			case 1:
			case 4:
			case 7:
				loadLayout(4);
				App.layoutIndex = 4;
				break;
			case 2:
			case 5:
			case 8:
				loadLayout(5);
				App.layoutIndex = 5;
				break;
			default:
				break;
			}
		}
	}
	
	// Every layout is shifted up by 91 pixels after loading.
	public void loadLayout(final int layout)
	{
		// Each row holds x, y and a third value, and only y is changed. Layouts 6, 7 and any other
		// unmatched number leave layoutPoints as it was, but still reach the Game.currentLayout
		// assignment below.
		switch (layout)
		{
		case 0:
			
			int[][] level_front = 
			{
				{	273, 268, 80	},
				{	315, 315, 360	},
				{	444, 303, 80	},
				{	416, 267, 180	},
				{	341, 232, 80	},
				{	208, 290, 360	},
				{	147, 365, 360	},
				{	566, 389, 180	},
				{	609, 236, 360	},
				{	395, 186, 300	},
				{	120, 236, 360	},
			};
			// The loop bound 11 must match the table's row count. For example, the first row (273,
			// 268, 80) becomes (273, 177, 80).
			for (int i = 0; i < 11; i++)
			{
				level_front[i][0] = level_front[i][0];
				level_front[i][1] = level_front[i][1] - 91;
			}
			// The array initializer creates a new table on every call, so later loads start from
			// the unshifted values.
			game.layoutPoints = level_front;
			break;
			
		case 1:
			
			int[][] level_mid = 
			{
				{	273, 268, 80	},
				{	203, 292, 80	},
				{	454, 300, 80	},
				{	409, 267, 80	},
				{	373, 238, 180	},
				{	268, 240, 180	},
				{	147, 365, 360	},
				{	393, 420, 180	},
				{	649, 336, 180	},
				{	537, 208, 180	},
				{	146, 222, 180	},
			};
			for (int i = 0; i < 11; i++)
			{
				level_mid[i][0] = level_mid[i][0];
				level_mid[i][1] = level_mid[i][1] - 91;
			}
			game.layoutPoints = level_mid;
			break;
			
		case 2:
			
			int[][] level_side = 
			{
				{	273, 268, 80	}, 
				{	308, 314, 80	}, 
				{	473, 296, 80	}, 
				{	409, 267, 180	}, 
				{	317, 236, 80	}, 
				{	198, 277, 360	}, 
				{	206, 384, 80	}, 
				{	472, 413, 180	}, 
				{	612, 239, 360	}, 
				{	436, 187, 300	}, 
				{	90, 326, 360	}, 
			};
			for (int i = 0; i < 11; i++)
			{
				level_side[i][0] = level_side[i][0];
				level_side[i][1] = level_side[i][1] - 91;
			}
			game.layoutPoints = level_side;
			break;
			
		case 3:
			
			int[][] final_front = 
			{
				{	273, 268, 80	}, 
				{	220, 253, 360	}, 
				{	222, 298,  80	}, 
				{	312, 319, 180	}, 
				{	351, 291,  80	}, 
				{	477, 299, 360	}, 
				{	413, 266,  80	}, 
				{	448, 242, 180	}, 
				{	327, 233, 360	}, 
				{	100, 341, 300	}, 
				{	549, 224, 180	}, 
			};
			for (int i = 0; i < 11; i++)
			{
				final_front[i][0] = final_front[i][0];
				final_front[i][1] = final_front[i][1] - 91;
			}
			game.layoutPoints = final_front;
			break;
			
		case 4:
			
			int[][] final_mid = 
			{
				{	273, 268, 80	}, 
				{	203, 284, 360	}, 
				{	265, 308, 360	}, 
				{	336, 318, 180	}, 
				{	408, 310,  80	}, 
				{	482, 292, 360	}, 
				{	413, 267,  80	}, 
				{	426, 239, 360	}, 
				{	311, 233, 180	}, 
				{	491, 414, 300	}, 
				{	147, 211, 360	}, 
			};
			for (int i = 0; i < 11; i++)
			{
				final_mid[i][0] = final_mid[i][0];
				final_mid[i][1] = final_mid[i][1] - 91;
			}
			game.layoutPoints = final_mid;
			break;
			
		case 5:
			
			int[][] final_side = 
			{
				{	273, 268, 80	}, 
				{	220, 253, 360	}, 
				{	222, 298, 360	}, 
				{	312, 319, 180	}, 
				{	351, 291,  80	}, 
				{	477, 299, 360	}, 
				{	413, 266,  80	}, 
				{	448, 242, 180	}, 
				{	327, 233, 360	}, 
				{	446, 418, 300	}, 
				{	587, 227, 360	}, 
			};
			for (int i = 0; i < 11; i++)
			{
				final_side[i][0] = final_side[i][0];
				final_side[i][1] = final_side[i][1] - 91;
			}
			game.layoutPoints = final_side;
			break;
			
		// Layout 8 is never chosen by selectLayout and must be requested directly. Its rows span x
		// 327 to 366 and y 180 to 199, so after the shift y runs from 89 to 108.
		case 8:
			
			int[][] final_options = 
			{
				{	330, 193, 80	},
				{	337, 197, 360	},
				{	345, 199, 80	},
				{	356, 197, 180	},
				{	363, 193, 80	},
				{	366, 188, 360	},
				{	358, 182, 80	},
				{	350, 180, 180	},
				{	342, 180, 360	},
				{	333, 182, 80	},
				{	327, 187, 180	},
			};
			for (int i = 0; i < 11; i++)
			{
				final_options[i][0] = final_options[i][0];
				final_options[i][1] = final_options[i][1] - 91;
			}
			game.layoutPoints = final_options;
			break;
			
		default:
			break;
		}
		// This is recorded even when no table matched.
		Game.currentLayout = layout;
	}
}
