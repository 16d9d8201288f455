-- The database that Campaign.connectSQL() reads: the players, their coins, who is logged in and their plane.
CREATE DATABASE IF NOT EXISTS game;
USE game;
CREATE TABLE IF NOT EXISTS loginreg (
	u_username VARCHAR(255) NOT NULL,
	u_coins INT NOT NULL DEFAULT 0,
	loged INT NOT NULL DEFAULT 0,
	plane INT NOT NULL DEFAULT 1
);
