package unnamed;

/**
 * Plain holder of an int key, a double weight and an int count.
 */
final class WeightedValue
{
  int key;

  double weight;
  int count;

  WeightedValue(int key, double weight, int count) 
  {
    this.key = key;
    this.weight = weight;
    this.count = count;
  }
}
